/*
 * Checks the ad widgets under Robolectric by creating a widget, letting the main looper deliver
 * the ad networks' answers, then comparing the analytics events logged under InfinityLogger.TAG,
 * in order, with the views left in the container. setUp installs a server config before each test,
 * and deliveredAdsAreRendered replaces it with an empty one. The render test skips loading
 * altogether: it hands hand-built ads straight to the widgets' result handlers, then looks up the
 * expected texts by view id in the shared container.
 */
package com.yo.cool.infinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.yo.cool.infinity.helper_in.InfinityLogger;
import com.yo.cool.infinity.model_in.ServerConfig;
import com.yo.cool.infinity.widgets_in.AdmobNativeWidget;
import com.yo.cool.infinity.widgets_in.FacebookNativeWidget;
import com.yo.cool.infinity.widgets_in.InfinityWidgets;
import com.yo.cool.infinity.widgets_in.StartAppBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InfinityWidgetsTest {

    private FrameLayout container;

    @Before
    public void setUp() {
        // One id per ad network; the test relies on parseJSON accepting keys and values written
        // without quotes.
        Infinity.setServerConfigIn(ServerConfig.parseJSON("{admob_app_id:app,admob_banner:banner,"
                + "admob_native:native,fb_ad_space:fb,startapp_id:sa}"));
        container = new FrameLayout(RuntimeEnvironment.getApplication());
    }

    /** analytics events sent, once the ad networks have answered */
    private List<String> events() {
        // Runs every callback posted to the main looper, where the ad loads post their no-fill
        // answers, so those answers are logged before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(InfinityLogger.TAG)) {
            // Only single words of letters, digits and underscores count as events:
            // "admob_fail_in" passes, while a message with a space or colon is skipped. Logs build
            // up over a test, so each call returns every event so far.
            if (item.msg.matches("\\w+")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    @Test
    public void admobNativeNoFillFallsBackToFacebookOnce() {
        InfinityWidgets.createNativeWidgetAdmob(container);
        // Exactly these two, in this order: the Facebook fallback's failure must not start a
        // further request back to AdMob.
        assertEquals(Arrays.asList("admob_fail_in", "fb_fail_in"), events());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void facebookNativeNoFillFallsBackToAdmobOnce() {
        InfinityWidgets.createNativeWidgetFacebook(container);
        assertEquals(Arrays.asList("fb_fail_in", "admob_fail_in"), events());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannersNoFillEndWithoutRetry() {
        InfinityWidgets.createBannerAdmob(container);
        assertEquals(Arrays.asList("admob_fail_in"), events());
        // The banner view is expected to stay in the container even though its load failed.
        assertTrue(container.getChildAt(0) instanceof AdView);

        // A one-element array, so the anonymous callback can count its calls.
        final int[] failed = {0};
        FrameLayout startAppLayout = new FrameLayout(RuntimeEnvironment.getApplication());
        InfinityWidgets.createStartAppBanner(startAppLayout, new StartAppBanner.IStartappBanner() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
                failed[0]++;
            }
        });
        // The earlier AdMob event is still in the log, so the list holds both events, and onFailed
        // must have run exactly once.
        assertEquals(Arrays.asList("admob_fail_in", "startapp_fail_banner"), events());
        assertEquals(1, failed[0]);
        // Index 1: the Banner is expected as the layout's second child.
        assertTrue(startAppLayout.getChildAt(1) instanceof Banner);

        InfinityWidgets.createStartAppNative(container);
        // Third event overall, after the two banner events above.
        assertEquals("startapp_fail_native", events().get(2));
    }

    @Test
    public void deliveredAdsAreRendered() {
        Infinity.setServerConfigIn(new ServerConfig());
        AdmobNativeWidget admob = new AdmobNativeWidget(container, true);
        // Hands the ad straight to the handler with no load; icon, advertiser and star rating are
        // null, so the optional assets are absent.
        AdmobNativeWidget.handleLoadedAd(admob, new UnifiedNativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return "Body"; }
            public String getCallToAction() { return "Install"; }
            public com.google.android.gms.ads.formats.NativeAd.Image getIcon() { return null; }
            public String getAdvertiser() { return null; }
            public Double getStarRating() { return null; }
        }, container, true);
        assertText("Headline", R.id.ad_headline_in);
        assertText("Body", R.id.ad_body_in);
        assertText("Install", R.id.ad_call_to_action_in);

        FacebookNativeWidget fb = new FacebookNativeWidget(container, true);
        NativeAd ad = new NativeAd(RuntimeEnvironment.getApplication(), "fb") {
            public String getAdvertiserName() { return "Fb title"; }
            public String getAdBodyText() { return "Fb body"; }
            public String getAdCallToAction() { return "Open"; }
        };
        // The same ad object fills both ad arguments.
        FacebookNativeWidget.deliverAdResult(fb, ad, ad, container, true);
        assertText("Fb title", R.id.native_ad_title_in);
        assertText("Fb body", R.id.native_ad_body_in);
        assertText("Open", R.id.native_ad_call_to_action_in);
        // Both widgets rendered into this container, yet only one child is expected afterwards.
        assertEquals(1, container.getChildCount());
    }

    /**
     * Fails with a NullPointerException if no view has the id, and fails when the view exists but
     * is not VISIBLE.
     */
    private void assertText(String expected, int id) {
        TextView view = (TextView) container.findViewById(id);
        assertEquals(expected, view.getText().toString());
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
