/*
 * Handles a failed AdMob native ad load for one widget and container. It logs the failure and
 * calls AdmobNativeWidget.showFallback with the container and the isFallback flag it was built
 * with. The error code is not used, so every failure takes the same path.
 */
package app.interads.sdk.internal.widgets;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.yo.cool.infinity.helper_in.AnalAgent;
import com.yo.cool.infinity.widgets_in.AdmobNativeWidget;

/**
 * AdMob native failure: hands over to the widget's fallback
 */
public class NativeAdFailListener extends AdListener {

    private final AdmobNativeWidget widget;
    private final ViewGroup container;
    private final boolean isFallback;

    public NativeAdFailListener(AdmobNativeWidget widget, ViewGroup container, boolean isFallback) {
        this.widget = widget;
        this.container = container;
        this.isFallback = isFallback;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AnalAgent.sendEvent(AnalAgent.ANALEVENT_ADMOB_FAIL);
        AdmobNativeWidget.showFallback(widget, container, isFallback);
    }
}
