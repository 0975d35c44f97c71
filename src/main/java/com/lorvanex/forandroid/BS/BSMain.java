/*
 * Shows the device's battery level and temperature with a rough status label, and sends taps on to
 * battery, display and optimization screens. onCreate looks up the views, starts the shimmer on
 * two labels and sets the status label once. onStart registers BatteryReceiver for battery
 * broadcasts and onStop unregisters it, so readings refresh only while the screen is visible. Each
 * broadcast rewrites the progress bar, the wave view and both text views through the fields
 * batteryLevel and batteryTemperature. All four buttons go through one debounced onClick that
 * starts the chosen screen.
 */
package com.lorvanex.forandroid.BS;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fanrunqi.waveprogress.WaveProgressView;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.lorvanex.forandroid.after.Already_CC;
import com.lorvanex.forandroid.Battery.BatteryActivity;
import com.lorvanex.forandroid.R;
import com.lorvanex.forandroid.util.PurchaseHelper;
import com.yo.cool.infinity.widgets_in.InfinityWidgets;

import java.util.Date;

public class BSMain extends AppCompatActivity implements View.OnClickListener {
    private BluetoothAdapter bluetoothAdapter;
    LinearLayout batteryDetailButton;
    LinearLayout batteryUsageButton;
    int batteryLevel;
    ProgressBar batteryProgressBar;
    int batteryTemperature;
    ShimmerTextView percentageText;
    TextView tempText;
    ShimmerTextView statusText;
    LinearLayout displaySettingsButton;
    RelativeLayout optimizeButton;
    WaveProgressView waveProgressView;
    Shimmer shimmer;
    FrameLayout nativeAdContainer;
    private long mLastClickTime = 0;
    /**
     * One receiver instance is kept so that the object registered in onStart is the same one
     * unregistered in onStop.
     */
    private BroadcastReceiver mBatInfoReceiver = new BatteryReceiver();

    /**
     * Runs on each battery-changed broadcast and copies its readings into the activity's fields
     * and views, so every view it touches must be looked up before registration.
     */
    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which shows as an empty bar and "0 %".
            BSMain.this.batteryLevel = intent.getIntExtra("level", 0);
            // The temperature extra is in tenths of a degree Celsius, and integer division
            // truncates, so 315 becomes 31.
            BSMain.this.batteryTemperature = intent.getIntExtra("temperature", 0) / 10;
            BSMain.this.batteryProgressBar.setProgress(BSMain.this.batteryLevel);
            BSMain.this.waveProgressView.setCurrent(BSMain.this.batteryLevel, String.valueOf(BSMain.this.batteryLevel) + "%");
            // The level is taken as a 0 to 100 percentage, matching this maximum and the progress
            // bar.
            BSMain.this.waveProgressView.setMaxProgress(100);
            BSMain.this.waveProgressView.setText("#E64320", 84);
            BSMain.this.percentageText.setText(BSMain.this.batteryLevel + " %");
            BSMain.this.tempText.setText(BSMain.this.batteryTemperature + " °C temperature");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bs_main);
        percentageText = (ShimmerTextView) findViewById(R.id.text_battery_percentage_saver);
        statusText = (ShimmerTextView) findViewById(R.id.txt_battery_status_saver);

        nativeAdContainer = (FrameLayout) findViewById(R.id.flNative);
        // The native ad is added only for users who are not subscribers; subscribers see the empty
        // container.
        if (!PurchaseHelper.isSubscriber())
            InfinityWidgets.createStartAppNative(nativeAdContainer);
        shimmer = new Shimmer();
        shimmer.start(percentageText);
        shimmer.start(statusText);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getResources().getString(R.string.tx_battery_save));
        // updateStatus reads statusText and bluetoothAdapter, so it has to stay after both are
        // assigned above.
        updateStatus();
        displaySettingsButton = (LinearLayout) findViewById(R.id.btn_displaySet_bs);
        optimizeButton = (RelativeLayout) findViewById(R.id.btn_optimize_saver);
        batteryDetailButton = (LinearLayout) findViewById(R.id.btn_btrydetail_bs);
        batteryUsageButton = (LinearLayout) findViewById(R.id.btn_btryusage_bs);
        waveProgressView = (WaveProgressView) findViewById(R.id.waveProgressbar);
        // All four buttons share this activity as listener, so onClick tells them apart by view
        // id.
        displaySettingsButton.setOnClickListener(this);
        optimizeButton.setOnClickListener(this);
        batteryDetailButton.setOnClickListener(this);
        batteryUsageButton.setOnClickListener(this);
    }


    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Taps within 1000 ms of the last accepted tap are dropped, and the time is updated only
        // on accepted taps. With taps at 5000, 5600 and 6100 ms, the second is ignored and the
        // third opens a screen.
        if (SystemClock.elapsedRealtime() - this.mLastClickTime < 1000) {
            return;
        }
        this.mLastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.btn_btrydetail_bs:
                startActivity(new Intent(this, BatteryActivity.class));
                return;
            case R.id.btn_btryusage_bs:
                startActivity(new Intent("android.intent.action.POWER_USAGE_SUMMARY"));
                return;
            case R.id.btn_displaySet_bs:
                Opensettingsdisplay();
                return;
            case R.id.btn_optimize_saver:
                openOptimizeOrAlreadyDone();
                return;
            default:
                return;
        }
    }

    private void openOptimizeOrAlreadyDone() {
        // The stored value is an hour string compared with the current hour. An empty string, the
        // default when nothing is stored, leads to the optimize screen.
        String string = getSharedPreferences("com.lorvanex.forandroid", MODE_PRIVATE).getString("BSAlreadEntry", "");

        if ("".equals(string)) {
            openBSopt();
        } else if (string.equals(DateFormat.format("HH", new Date()).toString())) {
            openAlreadyBoosted();
        } else {
            openBSopt();
        }
    }

    private void openAlreadyBoosted() {
        startActivity(new Intent(this, Already_CC.class));
    }

    private void openBSopt() {
        startActivity(new Intent(this, BsOptActi.class));
    }

    private void goback() {
        super.onBackPressed();
    }


    private void Opensettingsdisplay() {
        startActivity(new Intent("android.settings.DISPLAY_SETTINGS"));
    }

    // Rough battery status from free memory and Bluetooth state
    private void updateStatus() {
        BluetoothAdapter.getDefaultAdapter();
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);


        // Free memory is measured in units of 1,020,000 bytes and compared below with total memory
        // in units of 4,500,000. For example, totalMem 4,000,000,000 gives 888 and availMem
        // 800,000,000 gives 784. Since 784 is at most 888, the label turns red. In effect the
        // cut-off is free memory at or below about 22.7 percent of total.
        int i = (int) (memoryInfo.availMem / 1020000);

        // MemoryInfo.totalMem exists only from API 16, so older devices return here and keep
        // whatever text the layout gave statusText.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        // Either low free memory or Bluetooth being on is enough to mark the status as draining.
        // A device without Bluetooth has no default adapter.
        if (i <= ((int) (memoryInfo.totalMem / 4500000)) || (bluetoothAdapter != null && bluetoothAdapter.isEnabled())) {
            statusText.setText("Fast Draining");
            statusText.setTextColor(Color.RED);
        } else {
            statusText.setText("Excellent");
            statusText.setTextColor(Color.GREEN);
        }
    }

    private void registerBatteryReceiver() {
        // The receiver writes to tempText and batteryProgressBar, so both are looked up before
        // registering, which may hand it a held reading at once.
        tempText = (TextView) findViewById(R.id.txt_battery_temp_saver);

        batteryProgressBar = (ProgressBar) findViewById(R.id.progressbar_battery_saver);
        registerReceiver(this.mBatInfoReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    }

    @Override
    protected void onStart() {
        // The receiver is active only between this call and onStop. An unregister without a
        // matching register would throw IllegalArgumentException, so the two must stay paired.
        registerBatteryReceiver();
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(this.mBatInfoReceiver);
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes this screen, returning to whatever is below it in the back stack.
        // Returning true marks the navigation as handled.
        finish();
        return true;
    }
}
