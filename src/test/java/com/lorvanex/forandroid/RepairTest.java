/*
 * Opens the repair screen, the fixsystem.pro MainActivity, with the faked memory from
 * MainActivityTest. It checks that the screen shows the same total RAM and storage as the home
 * screen and that its tiles start the same screens. It reuses MainActivityTest's tile helper, scan
 * check included.
 */
package com.lorvanex.forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorvanex.forandroid.BS.BSMain;
import com.lorvanex.forandroid.FS.FSActivity;
import com.lorvanex.forandroid.RB.RBActivity;
import com.lorvanex.forandroid.RB.RBProActi;
import com.lorvanex.forandroid.ui.ApMActivity;
import com.lorvanex.forandroid.ui.JunkCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    @Test
    public void repairScreenShowsFiguresAndTilesOpenTheirScreens() {
        MainActivityTest.fakeMemory();
        // The full name keeps this screen apart from the home MainActivity in the test's own
        // package.
        Activity activity = Robolectric.setupActivity(com.lorvanex.forandroid.fixsystem.pro.MainActivity.class);

        // 4 000 000 000 bytes of faked RAM shows as 4.02 GB here, as it does on the home screen.
        assertEquals(" 4.02 GB", Nav.text(activity, R.id.total_ram_text));
        assertTrue(Nav.text(activity, R.id.total_internal_memory).endsWith(" 8.19 GB"));
        // The eight tiles here are the home screen's list without the permissions and repair
        // entries.
        MainActivityTest.assertTiles(activity, new Object[][]{
                {R.id.btn_img_ram_booster, RBProActi.class}, {R.id.btn_boost_ram_prog, RBProActi.class},
                {R.id.btn_appm_fragone, ApMActivity.class}, {R.id.btn_fs_acti, FSActivity.class},
                {R.id.btn_img_cc, JunkCleanActivity.class}, {R.id.btn_clear_cache_prog, JunkCleanActivity.class},
                {R.id.btn_bs_acti, BSMain.class}, {R.id.btn_status_acti, RBActivity.class}});
    }
}
