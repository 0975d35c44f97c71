/*
 * Shows a StartApp native ad in a given layout once the SDK reports that it received ads. The ads
 * are read from the widget's native ad object, not from the callback argument. Only the first ad
 * is used: its image and title go into a new LinearLayout row, horizontal by default, which
 * replaces everything the layout held.
 */
package app.interads;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.yo.cool.infinity.helper_in.AnalAgent;
import com.yo.cool.infinity.widgets_in.StartAppNativeWidget;

import java.util.List;

/**
 * StartApp native events: the first received ad's image and title are shown in the layout
 */
public class StartAppNativeListener implements AdEventListener {

    private final StartAppNativeWidget widget;
    private final ViewGroup layout;

    public StartAppNativeListener(StartAppNativeWidget widget, ViewGroup layout) {
        this.widget = widget;
        this.layout = layout;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        AnalAgent.sendEvent(AnalAgent.EVENT_STARTAPP_LOAD + "native");
        List<NativeAdDetails> ads = StartAppNativeWidget.nativeAdOf(widget).getNativeAds();
        // With no ads, the layout keeps its old content and no impression event is sent, although
        // the load event above was already sent.
        if (ads == null || ads.isEmpty()) {
            return;
        }
        NativeAdDetails details = ads.get(0);
        LinearLayout row = new LinearLayout(layout.getContext());
        ImageView image = new ImageView(layout.getContext());
        image.setImageBitmap(details.getImageBitmap());
        TextView title = new TextView(layout.getContext());
        title.setText(details.getTitle());
        row.addView(image);
        row.addView(title);
        // Clearing first keeps the layout at a single ad row even if this callback fires more than
        // once.
        layout.removeAllViews();
        layout.addView(row);
        AnalAgent.sendEvent(AnalAgent.EVENT_STARTAPP_IMPRESSION + "native");
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        AnalAgent.sendEvent(AnalAgent.EVENT_STARTAPP_FAIL + "native");
    }
}
