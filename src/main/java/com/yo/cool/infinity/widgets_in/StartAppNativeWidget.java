/*
 * Requests one StartApp native ad for a container and hands the result to
 * `StartAppNativeListener`, which gets this widget and the layout. The SDK is initialised in the
 * constructor before `init` decides whether a usable id exists. With no id, no request is made and
 * only the global counter is touched.
 */
package com.yo.cool.infinity.widgets_in;

import app.interads.StartAppNativeListener;

import android.view.ViewGroup;

import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.yo.cool.infinity.Infinity;
import com.yo.cool.infinity.helper_in.CounterRule;

public class StartAppNativeWidget {

    /**
     * Created during construction, before the constructor body runs the SDK init; `nativeAdOf`
     * exposes it to callers.
     */
    public StartAppNativeAd nativeAd = new StartAppNativeAd(Infinity.getAppContext());

    /**
     * StartApp native Widget
     *
     * @param layout ViewGroup where should show banner
     */
    public StartAppNativeWidget(ViewGroup layout) {
        // Runs even when the id is null or empty; `init` guards the request itself.
        StartAppSDK.init(Infinity.getAppContext(), Infinity.getServerConfigIn().getStartappId(), false);
        init(layout);
    }

    /**
     * Returns the native ad of the given widget
     */
    public static StartAppNativeAd nativeAdOf(StartAppNativeWidget widget) {
        return widget.nativeAd;
    }

    /**
     * Init StartApp native Widget
     *
     * @param layout view group to show widget
     */
    public void init(final ViewGroup layout) {
        // A null or empty id skips loading, so the layout stays unchanged.
        if (Infinity.getServerConfigIn().getStartappId() != null && Infinity.getServerConfigIn().getStartappId().length() != 0) {
            NativeAdPreferences prefs = new NativeAdPreferences()
                    .setAdsNumber(1)                // Load only one ad
                    .setAutoBitmapDownload(true)    // Retrieve ad's images automatically
                    .setPrimaryImageSize(2);
            // The listener receives the widget and layout, so it can read `nativeAd` and fill the
            // container once loading ends.
            StartAppNativeListener nativeListener = new StartAppNativeListener(this, layout);
            nativeAd.loadAd(prefs, nativeListener);
        } else {
            // As in `StartAppBanner.loadBannerAd`, both passes sum to 20, so this branch always
            // adds 0 to the counter.
            int ranArr[] = new int[8];
            int index = 0;
            do {
                ranArr[index] = index * index;
                index++;
            } while (index < ranArr.length);
            int count = 0;
            index = 0;
            do {
                count += ranArr[index] % 12;
                index++;
            } while (index < ranArr.length);
            ranArr[0] = 1;
            ranArr[1] = 2;
            index = 2;
            do {
                ranArr[index] = (ranArr[index - 1] * ranArr[index - 2]) % 7;
                index++;
            } while (index < ranArr.length);
            index = 0;
            do {
                count -= ranArr[index] % 12;
                index++;
            } while (index < ranArr.length);
            //merge with global counter
            CounterRule.increase(count);
        }
    }
}
