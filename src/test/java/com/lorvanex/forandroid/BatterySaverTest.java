/*
 * Tests the battery saver screens with the shared Nav helpers. BSMain reads the level and
 * temperature from the sticky battery broadcast. Its optimize button runs BsOptActi and then
 * BSResult once per clock hour: it records the hour under BSAlreadEntry and sends a repeat press
 * within that hour to Already_CC. BSResult shows a row for each radio that is on, refreshes the
 * rows on restart, and its buttons open the matching system settings screens.
 */
package com.lorvanex.forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ProgressBar;

import com.lorvanex.forandroid.BS.BSMain;
import com.lorvanex.forandroid.BS.BSResult;
import com.lorvanex.forandroid.BS.BsOptActi;
import com.lorvanex.forandroid.after.Already_CC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest extends Nav {

    @Test
    public void optimizeThenAlreadyBoostedWithinTheHour() {
        // Temperature comes in tenths of a degree, so 301 is shown as 30 °C; level 64 sets the bar
        // to 64.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 64).putExtra("temperature", 301));
        BSMain m = open(BSMain.class);
        assertEquals("64 %", text(m, R.id.text_battery_percentage_saver));
        assertEquals("30 °C temperature", text(m, R.id.txt_battery_temp_saver));
        assertEquals(64, ((ProgressBar) m.findViewById(R.id.progressbar_battery_saver)).getProgress());
        click(m, R.id.btn_optimize_saver);
        // BsOptActi finishes itself on start and opens BSResult.
        BsOptActi o = Robolectric.buildActivity(BsOptActi.class, opens(BsOptActi.class)).setup().get();
        assertTrue(o.isFinishing());
        opens(BSResult.class);
        SharedPreferences p = app().getSharedPreferences("com.lorvanex.forandroid", 0);
        // The stored entry is the current hour in two digits, which the next press is compared
        // against.
        assertEquals(DateFormat.format("HH", new Date()).toString(), p.getString("BSAlreadEntry", ""));
        click(m, R.id.btn_optimize_saver);
        opens(Already_CC.class);
        // Replacing the stored hour with any other text lets optimize run again.
        p.edit().putString("BSAlreadEntry", "another hour").commit();
        click(m, R.id.btn_optimize_saver);
        opens(BsOptActi.class);
    }

    @Test
    public void withoutBluetoothOrDataUsageScreenBothScreensWork() {
        MainActivityTest.fakeMemory();
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // checkActivities makes starting an unresolvable intent throw. With no data-usage screen
        // available, the mobile data button must start nothing and must not crash.
        shadowOf(app()).checkActivities(true);
        assertEquals("Excellent", text(open(BSMain.class), R.id.txt_battery_status_saver));
        BSResult r = open(BSResult.class);
        assertEquals(View.GONE, r.findViewById(R.id.layout_bluetooth_psr).getVisibility());
        click(r, R.id.btn_mobile_data_psr);
        assertNull(next());
    }

    @Test
    public void resultRowsAndButtons() {
        // With Bluetooth off, only the mobile data row shows; the wifi row is hidden as well.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ActivityController<BSResult> c = Robolectric.buildActivity(BSResult.class).setup();
        BSResult r = c.get();
        assertEquals(View.GONE, r.findViewById(R.id.layout_bluetooth_psr).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.layout_mobiledata_psr).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.layout_wifi_psr).getVisibility());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Stopping and restarting re-reads the radios, so Bluetooth turned on now shows its row
        // without the activity being recreated.
        c.pause().stop().restart().resume();
        assertEquals(View.VISIBLE, r.findViewById(R.id.layout_bluetooth_psr).getVisibility());
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, action(r, R.id.btn_display_settings_aa_ps));
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, action(r, R.id.btn_display_settings_bb_psr));
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, action(r, R.id.btn_bluetooth_set_psr));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, action(r, R.id.btn_wifi_set_psr));
        // Battery usage uses the raw action string rather than a Settings constant.
        assertEquals("android.intent.action.POWER_USAGE_SUMMARY", action(r, R.id.btn_btryusage_bsr));
        click(r, R.id.btn_mobile_data_psr);
        // Mobile data opens the settings data usage activity by explicit class name.
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity", next().getComponent().getClassName());
        back(r);
        goesHome(r);
        closes(BSResult.class, R.id.btnOk);
    }
}
