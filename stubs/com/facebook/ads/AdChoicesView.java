// Stand-in for the Facebook Audience Network SDK's AdChoicesView: an empty row for the AdChoices mark
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
