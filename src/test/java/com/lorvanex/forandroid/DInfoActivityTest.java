/*
 * Opens the device-info screen on a fixed 360×640 dp xhdpi display, using the faked RAM and
 * storage from MainActivityTest. It then checks that each row shows its label followed by the
 * device's figure.
 */
package com.lorvanex.forandroid;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Build;

import com.lorvanex.forandroid.dinfo.DInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DInfoActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void showsTheDevicesFigures() {
        // The fakes are registered before setupActivity so that the screen sees them when it first
        // reads memory and storage.
        MainActivityTest.fakeMemory();
        Activity activity = Robolectric.setupActivity(DInfoActivity.class);

        assertEquals(activity.getString(R.string.device_label) + " " + Build.MODEL, Nav.text(activity, R.id.device_name));
        assertEquals(activity.getString(R.string.os_version_label) + " " + Build.VERSION.RELEASE, Nav.text(activity, R.id.os_version));
        // At xhdpi (320 dpi, density 2) the 360×640 dp screen is 720×1280 px. Its diagonal of
        // about 1468.6 px is about 4.59 in, which shows as 4.6.
        assertEquals(activity.getString(R.string.screen_class_label) + " 4.6" + activity.getString(R.string.inches),
                Nav.text(activity, R.id.txt_diagonal_size_inches));
        assertEquals(activity.getString(R.string.natural_orientation_label) + " Portrait", Nav.text(activity, R.id.txt_natural_orientation));
        assertEquals(activity.getString(R.string.touchscreen_label) + " Finger", Nav.text(activity, R.id.txt_touchscreen));
        assertEquals(activity.getString(R.string.manufacturer) + " " + Build.MANUFACTURER, Nav.text(activity, R.id.text_view));
        // 2 000 000 faked blocks of 4096 bytes give 8 192 000 000 bytes, shown as 8.19 GB. The RAM
        // row below expects two spaces between its label and the figure.
        assertEquals(activity.getString(R.string.heart_txt_storage) + " 8.19 GB", Nav.text(activity, R.id.total_storage_dinfo));
        assertEquals(activity.getString(R.string.txt_ram) + "  4.02 GB", Nav.text(activity, R.id.total_ram_di));
    }
}
