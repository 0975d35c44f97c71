/*
 * Drives the hub screens by clicking their tiles and checking which activity each click starts:
 * SDActivity, SmartActivity, and the battery and network pages reached from it. The tiles helper
 * pairs each view id with its expected class by index and opens that class with the started intent
 * to confirm it comes up. It then empties the started-activity queue so that the next check sees
 * only the next click. Settings shortcuts are checked by intent action or component name. The last
 * test makes Robolectric refuse unresolvable intents, to check that the network-limit tap fails
 * quietly.
 */
package com.lorvanex.forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lorvanex.forandroid.Antivirus.ScanProgress;
import com.lorvanex.forandroid.BS.BSMain;
import com.lorvanex.forandroid.Battery.BatteryActivity;
import com.lorvanex.forandroid.CC.CCjActivity;
import com.lorvanex.forandroid.DT.DTMain;
import com.lorvanex.forandroid.RB.RBActivity;
import com.lorvanex.forandroid.appshare.AppShareMain;
import com.lorvanex.forandroid.dinfo.DInfoActivity;
import com.lorvanex.forandroid.smart.BatteryUsageSmartActiviry;
import com.lorvanex.forandroid.smart.NetworkLimitSmartActivity;
import com.lorvanex.forandroid.smart.SmartActivity;
import com.lorvanex.forandroid.ui.ApMActivity;
import com.lorvanex.forandroid.ui.MemoryCleanActivity;
import com.lorvanex.forandroid.wallpaperadviser.WallpaperAdviserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HubTest extends Nav {

    /** Clicks each tile and opens the screen it started. */
    @SafeVarargs
    static void tiles(Activity a, int[] ids, Class<? extends Activity>... to) {
        // ids and to are parallel, with to[i] the screen expected from ids[i]. to needs at least
        // as many entries as ids, or the loop ends in an ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ids.length; i++) {
            click(a, ids[i]);
            Intent in = opens(to[i]);
            // Opening the target with the very intent the tile sent shows that the screen accepts
            // it. The target may start others as it opens, as RBActivity starts AfterRBi.
            Robolectric.buildActivity(to[i], in).setup();
            // Drops whatever those screens started, so the next opens() call reads the next tile's
            // intent and not a leftover.
            shadowOf(app()).clearNextStartedActivities();
        }
    }

    @Test
    public void sdTilesOpenTheirScreens() {
        SDActivity a = open(SDActivity.class);
        // The task-manager tile is hidden on this screen, yet it is still clicked in the list
        // below, because performClick runs its listener whatever the visibility.
        assertEquals(View.GONE, a.findViewById(R.id.btn_task_manager_sdone).getVisibility());
        tiles(a, new int[]{R.id.btn_battery_saver_sdone, R.id.btn_apps_share_sdone, R.id.btn_booster_sdone,
                        R.id.btn_device_info_sdone, R.id.btn_battery_info_sdone, R.id.btn_uninstaller_sdone,
                        R.id.btn_status_sdone, R.id.btn_device_testing_sdone, R.id.btn_task_manager_sdone},
                BSMain.class, AppShareMain.class, RBActivity.class, DInfoActivity.class, BatteryActivity.class,
                ApMActivity.class, CCjActivity.class, DTMain.class, MemoryCleanActivity.class);
        // Both scan buttons open ScanProgress and pass their own view id in the "slot" extra;
        // reading 0 would mean the extra was missing.
        for (int id : new int[]{R.id.cmdScan, R.id.cmdScanFiles}) {
            click(a, id);
            assertEquals(id, opens(ScanProgress.class).getIntExtra("slot", 0));
        }
        click(a, R.id.btn_pranks_sd);
        assertEquals("market://details?id=com.love.prank", next().getDataString());
        // Clicked again directly, without the 1 s clock advance that Nav.click adds. The second
        // tap falls inside the debounce window and must start nothing.
        a.findViewById(R.id.btn_pranks_sd).performClick();
        assertNull(next());
        // The back key must start MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finish this
        // screen; goesHome consumes that intent.
        back(a);
        goesHome(a);
        // The home button on the same, already finishing activity still starts MainActivity.
        click(a, R.id.btn_home_sdone);
        opens(MainActivity.class);
    }

    @Test
    public void smartRowsOpenTheirScreens() {
        // Ten rows are matched with ten expected screens in order; the lock and wallpaper rows
        // both lead to WallpaperAdviserActivity.
        tiles(open(SmartActivity.class), new int[]{R.id.btn_ly_batteryperc_smarty, R.id.btn_ly_limit_smarty,
                        R.id.btn_ly_ds_smarty, R.id.btn_ly_ps_smarty, R.id.btn_ly_cc_smarty, R.id.btn_ly_lock_smarty,
                        R.id.btn_ly_wallp_smarty, R.id.btn_ly_backup_smarty, R.id.btn_ly_rb_smarty,
                        R.id.btn_ly_testing_smarty},
                BatteryUsageSmartActiviry.class, NetworkLimitSmartActivity.class, ApMActivity.class, BSMain.class,
                CCjActivity.class, WallpaperAdviserActivity.class, WallpaperAdviserActivity.class, AppShareMain.class,
                RBActivity.class, DTMain.class);
    }

    @Test
    public void batteryAndNetworkButtonsOpenSettings() {
        BatteryUsageSmartActiviry b = open(BatteryUsageSmartActiviry.class);
        click(b, R.id.btn_battery_from_smart);
        opens(BatteryActivity.class);
        // action() clicks and returns the action of the started intent, and throws if the tap
        // started nothing.
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, action(b, R.id.btn_battery_usage_smart));
        NetworkLimitSmartActivity n = open(NetworkLimitSmartActivity.class);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, action(n, R.id.btn_wifi_set_smart));
        click(n, R.id.btn_net_limit_smart);
        // The data-usage page is targeted by an explicit component in the system settings app, so
        // the check is on its class name rather than an action.
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity", next().getComponent().getClassName());
        // A settings app without that screen: the tap starts nothing and the screen stays.
        shadowOf(app()).checkActivities(true);
        click(n, R.id.btn_net_limit_smart);
        assertNull(next());
        assertFalse(n.isFinishing());
    }
}
