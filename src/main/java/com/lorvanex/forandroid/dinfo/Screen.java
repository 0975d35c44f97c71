/*
 * Reads device facts once per activity. The constructor fetches the default display and its real
 * metrics, which count the system bars, and the methods turn these and the current configuration
 * into values and localized strings.
 */
package com.lorvanex.forandroid.dinfo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;

import com.lorvanex.forandroid.R;

/**
 * Device model, Android version and the screen's size, natural orientation and touch type.
 */
public class Screen {

    private final Display display;
    private final DisplayMetrics metrics = new DisplayMetrics();

    public Screen(Activity activity) {
        display = activity.getWindowManager().getDefaultDisplay();
        display.getRealMetrics(metrics);
    }

    public String deviceModel() {
        return Build.MODEL;
    }

    public String androidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Diagonal in inches, to one decimal.
     */
    public double diagonalSizeInches() {
        // Pixels divided by dots per inch give inches per side. For example, 1080 px at 420 dpi is
        // about 2.57 in, and 1920 px at 420 dpi is about 4.57 in.
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        // Scaling by 10, rounding and dividing by 10.0 keeps one decimal. For example, a diagonal
        // of 5.245 becomes 52.45, rounds to 52, and gives 5.2.
        return Math.round(Math.sqrt(width * width + height * height) * 10) / 10.0;
    }

    /**
     * The orientation the device has at rotation 0.
     */
    public String defaultOrientationText(Context context) {
        int rotation = display.getRotation();
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean turned = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        // When the current orientation and the rotation disagree, for example landscape at
        // rotation 0 or portrait at 90, the device is landscape when unrotated; otherwise it is
        // portrait.
        return context.getString(landscape != turned ? R.string.orientation_landscape : R.string.orientation_portrait);
    }

    public String touchScreenText(Context context) {
        switch (context.getResources().getConfiguration().touchscreen) {
            case Configuration.TOUCHSCREEN_FINGER:
                return context.getString(R.string.touchscreen_finger);
            case Configuration.TOUCHSCREEN_NOTOUCH:
                return context.getString(R.string.touchscreen_none);
            default:
                return context.getString(R.string.touchscreen_undefined);
        }
    }
}
