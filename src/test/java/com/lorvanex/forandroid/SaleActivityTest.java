/*
 * Checks the one-offer sale screen and the subscription state behind it. FakeBilling takes the
 * place of the Play billing service over its AIDL interface. It answers SKU queries from the
 * entries given to list() and records each SKU a buy is asked for. It answers buys as cancelled
 * and purchase queries with an error, so no purchase goes through. subscribedAfterRestart reruns
 * App.onCreate to reload subscription state as at launch, and bannerViews counts ad views on a
 * result screen to show that a purchase removes ads. tearDown resets the static ad config between
 * tests.
 */
package com.lorvanex.forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.lorvanex.forandroid.after.AfterCC;
import com.lorvanex.forandroid.app.App;
import com.lorvanex.forandroid.util.PurchaseHelper;
import com.yo.cool.infinity.Infinity;
import com.yo.cool.infinity.model_in.ServerConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SaleActivityTest extends Nav {

    /** Test billing service: lists the given subscriptions; every purchase is cancelled. */
    static class FakeBilling extends IInAppBillingService.Stub {
        /**
         * Maps each listed SKU to the JSON detail string returned for it.
         */
        final Map<String, String> listed = new HashMap<>();
        /**
         * Holds the SKUs passed to getBuyIntent, in call order.
         */
        final List<String> asked = new ArrayList<>();

        FakeBilling list(String sku, long micros, String price) {
            // Shaped like a Play SKU detail entry; for $4.99 the micros are 4 990 000.
            listed.put(sku, "{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"price\":\"" + price
                    + "\",\"price_amount_micros\":" + micros + ",\"price_currency_code\":\"USD\"}");
            return this;
        }

        FakeBilling bind() {
            // AsyncTasks now run at once on the calling thread, so billing answers arrive before
            // setup returns.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            // A bindService to the com.android.vending component named Billing receives this stub
            // as its binder.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName("com.android.vending", "Billing"), this);
            return this;
        }

        /**
         * 0 is the billing API's OK code, so billing counts as supported.
         */
        public int isBillingSupported(int v, String p, String t) { return 0; }
        public Bundle getSkuDetails(int v, String p, String t, Bundle skus) {
            ArrayList<String> details = new ArrayList<>();
            // Requested SKUs that were not listed are left out of the answer.
            for (String sku : skus.getStringArrayList("ITEM_ID_LIST"))
                if (listed.containsKey(sku)) details.add(listed.get(sku));
            Bundle answer = new Bundle();
            answer.putStringArrayList("DETAILS_LIST", details);
            return answer;
        }
        public Bundle getBuyIntent(int v, String p, String sku, String t, String payload) {
            asked.add(sku);
            Bundle answer = new Bundle();
            // 1 is the billing API's user-cancelled code, and no buy intent is included, so the
            // app has no purchase page to open.
            answer.putInt("RESPONSE_CODE", 1);
            return answer;
        }
        public Bundle getPurchases(int v, String p, String t, String token) {
            Bundle answer = new Bundle();
            // 6 is the billing API's error code, so no owned purchases are restored from the fake.
            answer.putInt("RESPONSE_CODE", 6);
            return answer;
        }
        public int consumePurchase(int v, String p, String token) { return 6; }
        public int stub(int v, String p, String t) { return 0; }
        public Bundle getBuyIntentToReplaceSkus(int v, String p, List<String> old, String sku, String t, String payload) { return null; }
        public Bundle getBuyIntentExtraParams(int v, String p, String sku, String t, String payload, Bundle extra) { return null; }
        public Bundle getPurchaseHistory(int v, String p, String t, String token, Bundle extra) { return null; }
        public int isBillingSupportedExtraParams(int v, String p, String t, Bundle extra) { return 0; }
    }

    /** True while the user's purchases, reloaded as at the app's start, make a subscriber. */
    static boolean subscribedAfterRestart() {
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        // Reads the subscriber flag after App.onCreate above has reloaded saved purchases, as a
        // fresh start would.
        return PurchaseHelper.isSubscriber();
    }

    static int bannerViews() {
        // A new AfterCC is created on each call, so the count reflects the current subscription
        // and ad config.
        AfterCC screen = Robolectric.setupActivity(AfterCC.class);
        return ((ViewGroup) screen.findViewById(R.id.flBanner)).getChildCount();
    }

    @After
    public void tearDown() {
        // Infinity's config is set through a static setter and outlives the test, so it is put
        // back to an empty config.
        Infinity.setServerConfigIn(new ServerConfig());
    }

    @Test
    public void showsTheListedPriceAndBuyingStaysUnpaid() {
        FakeBilling billing = new FakeBilling().list("subscribe_offer", 4_990_000, "$4.99").bind();
        SaleActivity activity = Robolectric.setupActivity(SaleActivity.class);

        assertEquals("$4.99", activity.tvPrice.getText().toString());
        TextView old = activity.findViewById(R.id.tvOldPrice);
        // The struck-through old price does not come from billing, since the fake lists only the
        // current price.
        assertEquals("5.49USD", old.getText().toString());
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        click(activity, R.id.buttonBuy);
        assertEquals("[subscribe_offer]", billing.asked.toString());
        assertFalse(activity.isFinishing());
        assertFalse(subscribedAfterRestart());
    }

    @Test
    public void deliveredPurchaseKeepsTheUserSubscribedAndHidesAds() {
        // A config with a startapp_id turns banners on, giving two views in the banner frame
        // before any purchase.
        Infinity.setServerConfigIn(ServerConfig.parseJSON("{\"startapp_id\":\"123\"}"));
        SaleActivity activity = Robolectric.setupActivity(SaleActivity.class);
        assertEquals(2, bannerViews());

        // Delivered directly with null details, bypassing billing. The screen must close, the
        // subscription must survive a restart and the banner frame must end up empty.
        activity.onProductPurchased("subscribe_offer", null);

        assertTrue(activity.isFinishing());
        assertTrue(subscribedAfterRestart());
        assertEquals(0, bannerViews());
    }
}
