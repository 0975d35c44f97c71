/*
 * Logs StartApp banner load, failure and click events, each tagged with the suffix "banner". Load
 * success or failure is also passed to the banner's IStartappBanner listener.
 */
package app.interads;

import android.view.View;

import com.startapp.android.publish.ads.banner.BannerListener;
import com.yo.cool.infinity.helper_in.AnalAgent;
import com.yo.cool.infinity.widgets_in.StartAppBanner;

/**
 * StartApp banner events, passed on to the banner's listener when it has one
 */
public class StartAppBannerListener implements BannerListener {

    private final StartAppBanner banner;

    public StartAppBannerListener(StartAppBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onReceiveAd(View view) {
        AnalAgent.sendEvent(AnalAgent.EVENT_STARTAPP_LOAD + "banner");
        // The listener is fetched from the banner on each event. When it is null, the event is
        // only logged.
        StartAppBanner.IStartappBanner listener = StartAppBanner.listenerOf(banner);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        AnalAgent.sendEvent(AnalAgent.EVENT_STARTAPP_FAIL + "banner");
        StartAppBanner.IStartappBanner listener = StartAppBanner.listenerOf(banner);
        if (listener != null) {
            listener.onFailed();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are only logged; the banner's listener is not told.
        AnalAgent.sendEvent(AnalAgent.EVENT_STARTAPP_AD_CLICKED + "banner");
    }
}
