/*
 * Sale screen for a discounted subscription item. It starts a billing processor in onCreate and
 * waits until the processor reports it is initialized before filling in the current price and a
 * struck-through higher price. The buy button starts the purchase. A completed purchase marks the
 * current user as having bought the offer, updates the ads-disabled setting and closes the screen.
 * Results from the purchase flow come back through onActivityResult and go to the processor first.
 */
package com.lorvanex.forandroid;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.lorvanex.forandroid.app.App;
import com.lorvanex.forandroid.util.PurchaseHelper;
import com.yo.cool.infinity.helper_in.InfinityPrefManager;

public class SaleActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private BillingProcessor billingProcessor;

    @BindView(R.id.ibBack)
    protected ImageButton ibBack;

    @BindView(R.id.tvOldPrice)
    protected TextView tvOldPrice;

    @BindView(R.id.tvPrice)
    protected TextView tvPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sale);
        ButterKnife.bind(this);

        String licenceKey = "YOUR_LICENSE_KEY";
        billingProcessor = new BillingProcessor(this, licenceKey, this);
        billingProcessor.initialize();
    }

    /**
     * Called from onBillingInitialized because the price lookups need a ready processor; until
     * then the price views keep their layout text.
     */
    private void init() {
        String itemId = "subscribe_offer";

        float price = PurchaseHelper.getItemsPrice(billingProcessor, itemId);
        String stringPrice = PurchaseHelper.getItemsPriceString(billingProcessor, itemId);

        tvPrice.setText(stringPrice);
        // The crossed-out price is 10% above the real one: 4.99 becomes 5.489, which %.2f prints
        // as 5.49 before the currency is appended. String.format uses the default locale here, so
        // the decimal separator may be a comma.
        price += price * 0.1f;
        tvOldPrice.setText(String.format("%.2f", price) + PurchaseHelper.getItemCurrency(billingProcessor, itemId));
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @OnClick(R.id.buttonBuy)
    protected void onBuyClicked() {
        String itemId = "subscribe_offer";
        PurchaseHelper.buy(this, billingProcessor, itemId);
    }

    @OnClick(R.id.ibBack)
    protected void onBackClicked() {
        super.onBackPressed();
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        // The user record is changed and App.update() is called before the ads flag is computed
        // from isSubscriber.
        App.getCurrentUser().setOfferBuy(true);
        App.update();
        InfinityPrefManager.getInstanceIn().setAdsDisabled(PurchaseHelper.isSubscriber());
        finish();
    }

    /**
     * Billing errors are ignored, so the screen stays open with no message.
     */
    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        init();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The processor sees the result first, and only results it does not claim reach the
        // superclass.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
}
