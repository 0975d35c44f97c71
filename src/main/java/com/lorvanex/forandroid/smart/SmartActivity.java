/*
 * Serves as a menu of ten tappable layouts, each of which opens another activity through one
 * shared click handler. Taps closer than a second to the last accepted one are ignored. The action
 * bar shows a logo and an up arrow that acts as back. The lock and wallpaper entries both open
 * WallpaperAdviserActivity.
 */
package com.lorvanex.forandroid.smart;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvanex.forandroid.BS.BSMain;
import com.lorvanex.forandroid.CC.CCjActivity;
import com.lorvanex.forandroid.DT.DTMain;
import com.lorvanex.forandroid.R;
import com.lorvanex.forandroid.RB.RBActivity;
import com.lorvanex.forandroid.appshare.AppShareMain;
import com.lorvanex.forandroid.ui.ApMActivity;
import com.lorvanex.forandroid.wallpaperadviser.WallpaperAdviserActivity;

public class SmartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each field is bound in onCreate and registered with this activity as its listener; a layout
     * found by id but not registered would never reach onClick.
     */
    LinearLayout
            batteryPercentLayout,
            dataSaverLayout,
            networkLimitLayout,
            powerSaveLayout,
            ccLayout,
            lockLayout,
            wallpaperLayout,
            backupLayout,
            testingLayout,
            rbLayout;

    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Showing the logo needs both setDisplayShowHomeEnabled and setDisplayUseLogoEnabled, and
        // the up arrow is handled in onSupportNavigateUp. These calls precede setContentView and
        // assume the theme provides an action bar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_smart_white);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_smart);

        // Each id must exist in activity_smart, or findViewById returns null and the matching
        // setOnClickListener call below throws.
        dataSaverLayout = (LinearLayout) findViewById(R.id.btn_ly_ds_smarty);
        lockLayout = (LinearLayout) findViewById(R.id.btn_ly_lock_smarty);
        wallpaperLayout = (LinearLayout) findViewById(R.id.btn_ly_wallp_smarty);
        batteryPercentLayout = (LinearLayout) findViewById(R.id.btn_ly_batteryperc_smarty);
        networkLimitLayout = (LinearLayout) findViewById(R.id.btn_ly_limit_smarty);
        ccLayout = (LinearLayout) findViewById(R.id.btn_ly_cc_smarty);
        backupLayout = (LinearLayout) findViewById(R.id.btn_ly_backup_smarty);
        testingLayout = (LinearLayout) findViewById(R.id.btn_ly_testing_smarty);
        rbLayout = (LinearLayout) findViewById(R.id.btn_ly_rb_smarty);
        powerSaveLayout = (LinearLayout) findViewById(R.id.btn_ly_ps_smarty);

        dataSaverLayout.setOnClickListener(this);
        lockLayout.setOnClickListener(this);
        wallpaperLayout.setOnClickListener(this);
        batteryPercentLayout.setOnClickListener(this);
        networkLimitLayout.setOnClickListener(this);
        ccLayout.setOnClickListener(this);
        backupLayout.setOnClickListener(this);
        testingLayout.setOnClickListener(this);
        rbLayout.setOnClickListener(this);
        powerSaveLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Example: a tap 400 ms after the last accepted one returns here; at 1000 ms or more it
        // passes and resets the stamp.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // The stamp is set before the switch, so even a view whose id matches no case starts a new
        // one-second window.
        mLastClickTime = SystemClock.elapsedRealtime();

        // Case labels on R.id values require them to be compile-time constants, which holds in an
        // application module; an id not listed falls through and does nothing.
        switch (v.getId()) {
            case (R.id.btn_ly_batteryperc_smarty):
                Intent intent = new Intent(SmartActivity.this, BatteryUsageSmartActiviry.class);
                startActivity(intent);
                break;

            case (R.id.btn_ly_limit_smarty):
                Intent intentLimit = new Intent(SmartActivity.this, NetworkLimitSmartActivity.class);
                startActivity(intentLimit);
                break;

            case (R.id.btn_ly_ds_smarty):
                Intent dataSaverIntent = new Intent(SmartActivity.this, ApMActivity.class);
                startActivity(dataSaverIntent);
                break;

            case (R.id.btn_ly_ps_smarty):
                Intent powerSaverIntent = new Intent(SmartActivity.this, BSMain.class);
                startActivity(powerSaverIntent);
                break;

            case (R.id.btn_ly_cc_smarty):
                Intent ccIntent = new Intent(SmartActivity.this, CCjActivity.class);
                startActivity(ccIntent);
                break;

            // Opens the same screen as the wallpaper entry below.
            case (R.id.btn_ly_lock_smarty):
                Intent lockIntent = new Intent(SmartActivity.this, WallpaperAdviserActivity.class);
                startActivity(lockIntent);
                break;

            case (R.id.btn_ly_wallp_smarty):
                Intent wallpaperIntent = new Intent(SmartActivity.this, WallpaperAdviserActivity.class);
                startActivity(wallpaperIntent);
                break;

            case (R.id.btn_ly_backup_smarty):
                Intent backupAppIntent = new Intent(SmartActivity.this, AppShareMain.class);
                startActivity(backupAppIntent);
                break;

            case (R.id.btn_ly_rb_smarty):
                Intent RBAppIntent = new Intent(SmartActivity.this, RBActivity.class);
                startActivity(RBAppIntent);
                break;

            case (R.id.btn_ly_testing_smarty):
                Intent DTAppIntent = new Intent(SmartActivity.this, DTMain.class);
                startActivity(DTAppIntent);
                break;
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back handling closes this menu and returns to whatever screen opened it; true tells the
        // framework the up event was handled.
        super.onBackPressed();
        return true;
    }
}
