/*
 * Hub screen that lists the app's tools and opens the matching activity when one of its entries is
 * tapped. onCreate looks up every entry, routes all their clicks to this activity's single
 * onClick, and hides the task manager on Android 7.0 and later. It also fills two ad containers
 * for users who are not subscribers. onClick throttles taps to one per second before dispatching
 * on the view id. Both the home entry and the hardware back key return to MainActivity and finish
 * this screen.
 */
package com.lorvanex.forandroid;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvanex.forandroid.Antivirus.ScanProgress;
import com.lorvanex.forandroid.BS.BSMain;
import com.lorvanex.forandroid.Battery.BatteryActivity;
import com.lorvanex.forandroid.CC.CCjActivity;
import com.lorvanex.forandroid.DT.DTMain;
import com.lorvanex.forandroid.RB.RBActivity;
import com.lorvanex.forandroid.appshare.AppShareMain;
import com.lorvanex.forandroid.dinfo.DInfoActivity;
import com.lorvanex.forandroid.ui.ApMActivity;
import com.lorvanex.forandroid.ui.MemoryCleanActivity;
import com.lorvanex.forandroid.util.PurchaseHelper;
import com.yo.cool.infinity.widgets_in.InfinityWidgets;

public class SDActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView okButton;
    /**
     * Containers that the ad widgets fill in onCreate; for subscribers nothing is placed in them.
     */
    FrameLayout nativeAdLayout, nativeFbAdLayout;

    RelativeLayout appsShareButton;

    LinearLayout taskManagerButton, boosterButton, deviceInfoButton, batteryInfoButton, uninstallerButton, homeButton, statusButton,  batterySaverButton, deviceTestingButton,  pranksButton;


    private Button cmdScan,cmdScanFiles;
    /**
     * Elapsed-realtime stamp of the last accepted click. Starting at 0 lets the first click
     * through unless the device booted less than a second ago.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd);


        //Apps Share .
        appsShareButton = (RelativeLayout) findViewById(R.id.btn_apps_share_sdone);

        //Battery Saver
        batterySaverButton= (LinearLayout) findViewById(R.id.btn_battery_saver_sdone);

        //Task Manager
        taskManagerButton = (LinearLayout) findViewById(R.id.btn_task_manager_sdone);

        //Booster
        boosterButton = (LinearLayout) findViewById(R.id.btn_booster_sdone);

        // Device info.
        deviceInfoButton = (LinearLayout) findViewById(R.id.btn_device_info_sdone);

        //Battery Info
        batteryInfoButton = (LinearLayout) findViewById(R.id.btn_battery_info_sdone);

        //Uninstaller.
        uninstallerButton = (LinearLayout) findViewById(R.id.btn_uninstaller_sdone);

        //Home
        homeButton = (LinearLayout) findViewById(R.id.btn_home_sdone);

        //Status
        statusButton = (LinearLayout) findViewById(R.id.btn_status_sdone);

        //Device Testing
        deviceTestingButton= (LinearLayout) findViewById(R.id.btn_device_testing_sdone);

        //Pranks
        pranksButton = (LinearLayout) findViewById(R.id.btn_pranks_sd);

        cmdScan = (Button) findViewById(R.id.cmdScan);
        cmdScanFiles = (Button) findViewById(R.id.cmdScanFiles);

        nativeAdLayout = findViewById(R.id.flNative);

        nativeFbAdLayout = findViewById(R.id.flNativeFb);

        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        cmdScan.setOnClickListener(this);
        cmdScanFiles.setOnClickListener(this);
        appsShareButton.setOnClickListener(this);
        batterySaverButton.setOnClickListener(this);
        taskManagerButton.setOnClickListener(this);
        boosterButton.setOnClickListener(this);
        deviceInfoButton.setOnClickListener(this);
        batteryInfoButton.setOnClickListener(this);
        uninstallerButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        statusButton.setOnClickListener(this);
        deviceTestingButton.setOnClickListener(this);
        pranksButton.setOnClickListener(this);


        // N is API level 24, so the task manager entry is only offered on API 23 and below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            taskManagerButton.setVisibility(View.GONE);
        }

        // The subscriber check runs once per creation, so a purchase made while this screen is
        // open changes the ads only the next time onCreate runs.
        if (!PurchaseHelper.isSubscriber()) {

            InfinityWidgets.createStartAppNative(nativeAdLayout);
            InfinityWidgets.createNativeWidgetFacebook(nativeFbAdLayout);
        }

    }


    @Override
    public void onClick(View v) {

        // Clicks within 1000 ms of the last accepted one are dropped, and the stamp is refreshed
        // only on accepted clicks. For example, a click at 5000 ms is taken, one at 5600 ms is
        // ignored, and one at 6100 ms is taken.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // Every view given this listener in onCreate has a case here, and each case returns. A new
        // entry needs both the listener and a case, or its taps do nothing beyond resetting the
        // debounce stamp.
        switch (v.getId()) {

            case R.id.btn_battery_saver_sdone:
                startActivity(new Intent(this, BSMain.class));
                return;

            case R.id.btn_apps_share_sdone:
                startActivity(new Intent(this, AppShareMain.class));
                return;
            case R.id.btn_ok:
                finish();
                return;
            case R.id.btn_booster_sdone:
                startActivity(new Intent(this, RBActivity.class));
                return;

            case R.id.btn_device_info_sdone:
                startActivity(new Intent(this, DInfoActivity.class));
                return;

            case R.id.btn_battery_info_sdone:
                startActivity(new Intent(this, BatteryActivity.class));
                return;
            case R.id.btn_uninstaller_sdone:
                startActivity(new Intent(this, ApMActivity.class));
                return;

            case R.id.btn_status_sdone:
                startActivity(new Intent(this, CCjActivity.class));
                return;
            case R.id.btn_device_testing_sdone:
                startActivity(new Intent(this, DTMain.class));
                return;
            // Both scan buttons open the same scan screen and pass their own view id as the slot
            // extra, so the receiver can tell which button started it.
            case R.id.cmdScan:
                Intent intent = new Intent(this, ScanProgress.class);
                intent.putExtra("slot", v.getId());
                startActivity(intent);
                return;
            case R.id.cmdScanFiles:
                Intent intent2 = new Intent(this, ScanProgress.class);
                intent2.putExtra("slot", v.getId());
                startActivity(intent2);
                return;
            case R.id.btn_task_manager_sdone:
                startActivity(new Intent(this, MemoryCleanActivity.class));
                return;

            case R.id.btn_pranks_sd:
                openPrankAppPage();
                return;
            case R.id.btn_home_sdone:
                Intent intent1 = new Intent(this, MainActivity.class);
                // CLEAR_TOP finishes any activities above an existing MainActivity in the task.
                // Finishing afterwards removes this screen as well.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                return;

        }
    }

    // Opens the prank app's store page, falling back to the web page without a market app
    private void openPrankAppPage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.love.prank")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.love.prank")));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back takes the same return-to-main path as the home entry. The event is still passed to
        // the superclass afterwards, as are all other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent(SDActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }


}
