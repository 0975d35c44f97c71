package com.lorvanex.forandroid.util;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.lorvanex.forandroid.app.App;
import com.lorvanex.forandroid.app.User;

/**
 * Purchase state of the user and the subscriptions' listings from billing.
 */
public class PurchaseHelper {

    /**
     * True once the offer or a Pro plan was bought.
     */
    public static boolean isSubscriber() {
        User user = App.getCurrentUser();
        return user.isOfferBuy() || user.isProBuy();
    }

    /**
     * The subscription's price, 0 when billing lists none.
     */
    public static float getItemsPrice(BillingProcessor billingProcessor, String itemId) {
        SkuDetails details = billingProcessor.getSubscriptionListingDetails(itemId);
        return details == null ? 0 : details.priceValue.floatValue();
    }

    public static String getItemsPriceString(BillingProcessor billingProcessor, String itemId) {
        SkuDetails details = billingProcessor.getSubscriptionListingDetails(itemId);
        return details == null ? "" : details.priceText;
    }

    public static String getItemCurrency(BillingProcessor billingProcessor, String itemId) {
        SkuDetails details = billingProcessor.getSubscriptionListingDetails(itemId);
        return details == null ? "" : details.currency;
    }

    public static void buy(Activity activity, BillingProcessor billingProcessor, String itemId) {
        billingProcessor.subscribe(activity, itemId);
    }
}
