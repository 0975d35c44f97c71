/*
 * Checks the home screen against a faked device. fakeMemory registers fixed RAM figures with the
 * shadow ActivityManager and fixed block counts with ShadowStatFs, and setUp applies them before
 * each test so the screen reads them when it is created. The tests compare the shown totals, free
 * amounts, percentages and storage bar. They also click each tile and menu item to check which
 * activity starts, and check that the file scan first asks for storage permission. The device-info
 * and repair screen tests reuse fakeMemory and assertTiles.
 */
package com.lorvanex.forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.widget.ProgressBar;

import com.lorvanex.forandroid.Antivirus.ScanProgress;
import com.lorvanex.forandroid.BS.BSMain;
import com.lorvanex.forandroid.FS.FSActivity;
import com.lorvanex.forandroid.RB.RBActivity;
import com.lorvanex.forandroid.RB.RBProActi;
import com.lorvanex.forandroid.permission.manager.PermissionActivity;
import com.lorvanex.forandroid.smart.SmartActivity;
import com.lorvanex.forandroid.ui.ApMActivity;
import com.lorvanex.forandroid.ui.JunkCleanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Nav {

    /** 4 000 000 000 bytes of RAM with 1 500 000 000 free; 8 192 000 000 bytes of storage with 2 048 000 000 free. */
    static void fakeMemory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.totalMem = 4_000_000_000L;
        mi.availMem = 1_500_000_000L;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        // The arguments are block count, free blocks and available blocks. With ShadowStatFs's
        // 4096-byte blocks that is 2 000 000 × 4096 = 8 192 000 000 bytes in all and 500 000 ×
        // 4096 = 2 048 000 000 free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2_000_000, 500_000, 500_000);
    }

    /**
     * Each row is {view id, expected activity class}, clicked in order, and each click must start
     * exactly that class. The cmdScan check at the end runs for every caller of this helper.
     */
    static void assertTiles(Activity activity, Object[][] tiles) {
        for (Object[] tile : tiles) {
            // The id is boxed in the Object[] row, so it is cast back to Integer before use as a
            // view id.
            click(activity, (Integer) tile[0]);
            opens((Class<?>) tile[1]);
        }
        click(activity, R.id.cmdScan);
        assertEquals(R.id.cmdScan, opens(ScanProgress.class).getIntExtra("slot", 0));
    }

    @Before
    public void setUp() {
        fakeMemory();
    }

    @Test
    public void homeShowsRamAndStorageAndTilesOpenTheirScreens() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(" 4.02 GB", text(activity, R.id.total_ram_text));
        assertEquals(" 1.55 GB", text(activity, R.id.free_ram_text));
        // The faked RAM has 2 500 000 000 of 4 000 000 000 bytes in use, which is 62.5 %, shown as
        // 62 %.
        assertEquals("62 %", text(activity, R.id.used_ram_percentage));
        // Only the figure at the end of the text is pinned; whatever label comes before it is not
        // checked.
        assertTrue(text(activity, R.id.total_internal_memory).endsWith(" 8.19 GB"));
        assertTrue(text(activity, R.id.free_internal_space).endsWith(" 2.05 GB"));
        // Storage has 6 144 000 000 of 8 192 000 000 bytes in use, exactly 75 %.
        assertEquals("75 %", text(activity, R.id.used_memory_percentage));
        ProgressBar storage = activity.findViewById(R.id.progressBar);
        // The bar counts in MiB: 8 192 000 000 / 1 048 576 = 7812.5 and 6 144 000 000 / 1 048 576
        // ≈ 5859.4, both truncated.
        assertEquals(7812, storage.getMax());
        assertEquals(5859, storage.getProgress());

        assertTiles(activity, new Object[][]{
                {R.id.btn_img_ram_booster, RBProActi.class}, {R.id.btn_boost_ram_prog, RBProActi.class},
                {R.id.btn_appm_fragone, ApMActivity.class}, {R.id.btn_fs_acti, FSActivity.class},
                {R.id.btn_img_cc, JunkCleanActivity.class}, {R.id.btn_clear_cache_prog, JunkCleanActivity.class},
                {R.id.btn_bs_acti, BSMain.class}, {R.id.btn_status_acti, RBActivity.class},
                {R.id.btn_permissions_acti, PermissionActivity.class},
                {R.id.repairing, com.lorvanex.forandroid.fixsystem.pro.MainActivity.class}});
    }

    @Test
    public void scanFilesAsksForStorageFirst() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);

        click(activity, R.id.cmdScanFiles);
        // Without the permission, the click starts an intent with no component, so neither
        // ScanProgress nor any other explicit screen is opened.
        assertNull(next().getComponent());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // Granting the permission on the application shadow lets the same click go through to the
        // scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.cmdScanFiles);
        assertEquals(R.id.cmdScanFiles, opens(ScanProgress.class).getIntExtra("slot", 0));
    }

    @Test
    public void menuOpensItsFourScreens() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        // Each pair is {menu item id, expected activity}.
        Object[][] items = {{R.id.menu_smart, SmartActivity.class}, {R.id.menu_widgets, WidgetsTellActivity.class},
                {R.id.menu_pro, ProActivity.class}, {R.id.menu_sale, SaleActivity.class}};
        for (Object[] item : items) {
            // clickMenuItem returns true only when the activity reports the item as handled.
            assertTrue(shadowOf(activity).clickMenuItem((Integer) item[0]));
            assertEquals(((Class<?>) item[1]).getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
