/*
 * Receives a loaded AdMob unified native ad, logs the load, and hands the ad to
 * AdmobNativeWidget.handleLoadedAd with the container and isFallback flag fixed at construction.
 * Load failures never arrive here, because the interface has only the loaded callback; they go
 * through a separate AdListener such as NativeAdFailListener.
 */
package app.interads.sdk.internal.widgets;

import android.view.ViewGroup;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.yo.cool.infinity.helper_in.AnalAgent;
import com.yo.cool.infinity.widgets_in.AdmobNativeWidget;

/**
 * AdMob native ad loaded: hands it to the widget
 */
public class NativeUnifiedAdCallback implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    private final AdmobNativeWidget widget;
    private final ViewGroup container;
    private final boolean isFallback;

    public NativeUnifiedAdCallback(AdmobNativeWidget widget, ViewGroup container, boolean isFallback) {
        this.widget = widget;
        this.container = container;
        this.isFallback = isFallback;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        AnalAgent.sendEvent(AnalAgent.ANALEVENT_ADMOB_LOAD);
        AdmobNativeWidget.handleLoadedAd(widget, unifiedNativeAd, container, isFallback);
    }
}
