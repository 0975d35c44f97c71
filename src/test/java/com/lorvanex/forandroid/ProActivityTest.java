/*
 * Checks the subscription plans screen against the fake billing service from SaleActivityTest. The
 * three listed plans must show their prices, and tapping each row must ask billing for that plan.
 * A cancelled purchase must leave the user unsubscribed and the screen open. A purchase delivered
 * through onProductPurchased must close the screen and survive an app restart.
 */
package com.lorvanex.forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProActivityTest extends Nav {

    @Test
    public void plansShowTheListedPricesAndBuyingStaysUnpaid() {
        // Prices are given in micros, so 1 990 000 micros is $1.99. bind() comes before the
        // activity is created so that its billing connection reaches this fake.
        SaleActivityTest.FakeBilling billing = new SaleActivityTest.FakeBilling()
                .list("subscribe_start", 1_990_000, "$1.99").list("subscribe_basic", 4_990_000, "$4.99")
                .list("subscribe_super", 9_990_000, "$9.99").bind();
        ProActivity activity = Robolectric.setupActivity(ProActivity.class);

        // The loading overlay is gone once SKU details arrive, and they arrive during setup
        // because bind() makes async tasks run at once.
        assertEquals(View.GONE, activity.flProgressBar.getVisibility());
        assertEquals("$1.99", activity.tvStart.getText().toString());
        assertEquals("$4.99", activity.tvBasic.getText().toString());
        assertEquals("$9.99", activity.tvSuper.getText().toString());

        for (int row : new int[]{R.id.llSuper, R.id.llStart, R.id.llBasic}) {
            click(activity, row);
        }
        // Rows are clicked in the order super, start, basic, and the requests are recorded in that
        // order, so each row asks for its own plan.
        assertEquals("[subscribe_super, subscribe_start, subscribe_basic]", billing.asked.toString());
        assertFalse(activity.isFinishing());
        assertFalse(SaleActivityTest.subscribedAfterRestart());

        click(activity, R.id.ibBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deliveredPurchaseKeepsTheUserSubscribed() {
        ProActivity activity = Robolectric.setupActivity(ProActivity.class);

        // Skips billing altogether: no fake is bound, and the purchase is delivered with null
        // details.
        activity.onProductPurchased("subscribe_super", null);

        assertTrue(activity.isFinishing());
        assertTrue(SaleActivityTest.subscribedAfterRestart());
    }
}
