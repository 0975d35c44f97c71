/*
 * Subscription screen built on the anjlab BillingProcessor, with this activity as its billing
 * handler. onCreate creates and initializes the processor, and only when the processor reports
 * onBillingInitialized are the three price texts filled and the progress overlay hidden. A tap on
 * one of three rows buys the matching product id. A completed purchase marks the saved user as
 * pro, saves the user, updates the ads-disabled setting and closes the screen. Purchase results
 * arriving through onActivityResult must go to the processor first.
 */
package com.lorvanex.forandroid;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.lorvanex.forandroid.app.App;
import com.lorvanex.forandroid.util.PurchaseHelper;
import com.yo.cool.infinity.helper_in.InfinityPrefManager;

/**
 * Pro screen with three subscriptions. Prices are shown, and the progress hidden, once billing
 * reports it is initialized.
 */
public class ProActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private static final String ITEM_START = "subscribe_start";
    private static final String ITEM_BASIC = "subscribe_basic";
    private static final String ITEM_SUPER = "subscribe_super";

    private BillingProcessor billingProcessor;

    @BindView(R.id.tvStart)
    protected TextView tvStart;

    @BindView(R.id.tvBasic)
    protected TextView tvBasic;

    @BindView(R.id.tvSuper)
    protected TextView tvSuper;

    @BindView(R.id.flProgressBar)
    protected FrameLayout flProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
        ButterKnife.bind(this);

        String licenceKey = "YOUR_LICENSE_KEY";
        billingProcessor = new BillingProcessor(this, licenceKey, this);
        billingProcessor.initialize();
    }

    /**
     * Runs only after initialization, because price lookups go through the processor; until then
     * the progress overlay stays visible.
     */
    private void init() {
        tvStart.setText(PurchaseHelper.getItemsPriceString(billingProcessor, ITEM_START));
        tvBasic.setText(PurchaseHelper.getItemsPriceString(billingProcessor, ITEM_BASIC));
        tvSuper.setText(PurchaseHelper.getItemsPriceString(billingProcessor, ITEM_SUPER));
        flProgressBar.setVisibility(View.GONE);
    }

    @OnClick({R.id.llStart, R.id.llBasic, R.id.llSuper})
    protected void onBuyClicked(View view) {
        String itemId;
        switch (view.getId()) {
            case R.id.llStart:
                itemId = ITEM_START;
                break;
            case R.id.llBasic:
                itemId = ITEM_BASIC;
                break;
            // Any view id other than the first two, in practice llSuper, buys the top
            // subscription.
            default:
                itemId = ITEM_SUPER;
                break;
        }
        PurchaseHelper.buy(this, billingProcessor, itemId);
    }

    @OnClick(R.id.ibBack)
    protected void onBackClicked() {
        super.onBackPressed();
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        App.getCurrentUser().setProBuy(true);
        App.update();
        // Ads are turned off according to what isSubscriber reports, not according to the product
        // id just bought.
        InfinityPrefManager.getInstanceIn().setAdsDisabled(PurchaseHelper.isSubscriber());
        finish();
    }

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
        // The processor returns true when the result belonged to its purchase flow; only otherwise
        // does the default handling run.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
}
