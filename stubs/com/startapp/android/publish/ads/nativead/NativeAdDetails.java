// Stand-in for the StartApp SDK's NativeAdDetails: one received native ad
package com.startapp.android.publish.ads.nativead;

import android.graphics.Bitmap;

public interface NativeAdDetails {
    String getTitle();

    Bitmap getImageBitmap();
}
