/*
 * Logs AdMob banner load, failure and open events. On the close event, it reloads the held AdView
 * through AdmobBanner.loadBanner.
 */
package app.interads.sdk.internal.widgets;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.yo.cool.infinity.helper_in.AnalAgent;
import com.yo.cool.infinity.widgets_in.AdmobBanner;

/**
 * AdMob banner events; a closed banner asks for a fresh one
 */
public class BannerAdListener extends AdListener {

    private final AdView adView;

    /**
     * The AdmobBanner argument is not kept; only the AdView is, since that is what the reload
     * needs.
     */
    public BannerAdListener(AdmobBanner banner, AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        AnalAgent.sendEvent(AnalAgent.ANALEVENT_ADMOB_LOAD);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AnalAgent.sendEvent(AnalAgent.ANALEVENT_ADMOB_FAIL);
    }

    @Override
    public void onAdOpened() {
        AnalAgent.sendEvent(AnalAgent.ANALEVENT_ADMOB_IMPRESSION);
    }

    @Override
    public void onAdClosed() {
        AdmobBanner.loadBanner(adView);
    }
}
