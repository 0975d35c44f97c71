/*
 * Routes the outcome of one Facebook native ad request back into FacebookNativeWidget, and logs an
 * analytics event for each load, error and impression. The widget, host container, isFallback flag
 * and NativeAd are fixed at construction and passed on unchanged.
 */
package app.interads;

import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.yo.cool.infinity.helper_in.AnalAgent;
import com.yo.cool.infinity.widgets_in.FacebookNativeWidget;

/**
 * Facebook native ad events: a loaded ad is shown, an error falls back to AdMob
 */
public class FacebookAdListener implements NativeAdListener {

    private final FacebookNativeWidget widget;
    private final ViewGroup host;
    private final boolean isFallback;
    private final NativeAd nativeAd;

    public FacebookAdListener(FacebookNativeWidget widget, ViewGroup host, boolean isFallback, NativeAd nativeAd) {
        this.widget = widget;
        this.host = host;
        this.isFallback = isFallback;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AnalAgent.sendEvent(AnalAgent.ANALEVENT_FB_FAIL);
        // The same isFallback value is passed on, so the fallback step can see whether this
        // request was already a fallback.
        FacebookNativeWidget.fallbackToAdmob(widget, host, isFallback);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AnalAgent.sendEvent(AnalAgent.ANALEVENT_FB_LOAD);
        // Both the Ad the SDK reports and the NativeAd held since construction are handed over.
        FacebookNativeWidget.deliverAdResult(widget, ad, nativeAd, host, isFallback);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        AnalAgent.sendEvent(AnalAgent.ANALEVENT_FB_IMPRESSION);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
