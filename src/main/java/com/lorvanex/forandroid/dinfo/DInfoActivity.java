/*
 * Shows device facts on one screen. onCreate fills in the model, OS version, screen diagonal,
 * natural orientation and touchscreen through the Screen helper, plus brand and manufacturer from
 * Build. onStart then refreshes total internal storage and total RAM each time the screen becomes
 * visible. It writes these into the two TextViews that onCreate looked up.
 */
package com.lorvanex.forandroid.dinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.widget.TextView;

import com.lorvanex.forandroid.R;
import com.lorvanex.forandroid.meminfo.DeviceMemoryInfo;

import java.text.DecimalFormat;

public class DInfoActivity extends AppCompatActivity {
    private static final String TAG = "DeviceInfoActi";
    Screen screen;
    private TextView totalStorage;
    String availableRam;
    private static final int RC_CAMERA_PERM = 124;


    private TextView totalramtext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_d_info);

        // showDeviceInfo below reads screen, so it has to exist first.
        screen = new Screen(this);

        showDeviceInfo();

        this.totalramtext = (TextView) findViewById(R.id.total_ram_di);
        // Both are read only in onStart, which runs after onCreate returns, so they are set by
        // then even though they are looked up after showDeviceInfo.
        this.totalStorage = (TextView) findViewById(R.id.total_storage_dinfo);

        TextView manufacturerText = (TextView) findViewById(R.id.text_view);
        TextView brandText = (TextView) findViewById(R.id.device_brand);
        brandText.setText(getString(R.string.brand) + " " + Build.BRAND);
        manufacturerText.setText(getString(R.string.manufacturer) + " " + getManufacturer());
    }

    public void showDeviceInfo() {
        ((TextView) findViewById(R.id.device_name)).setText(getString(R.string.device_label) + " " + screen.deviceModel());

        ((TextView) findViewById(R.id.os_version)).setText(getString(R.string.os_version_label) + " " + screen.androidVersion());

        ((TextView) findViewById(R.id.txt_diagonal_size_inches)).setText(getString(R.string.screen_class_label) + " " + Double.toString(screen.diagonalSizeInches()) + getString(R.string.inches));

        ((TextView) findViewById(R.id.txt_natural_orientation)).setText(getString(R.string.natural_orientation_label) + " " + screen.defaultOrientationText(this));

        ((TextView) findViewById(R.id.txt_touchscreen)).setText(getString(R.string.touchscreen_label) + " " + screen.touchScreenText(this));
    }

    private String getManufacturer() {
        return (Build.MANUFACTURER + "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        showStorageInfo();
        showRamInfo();
    }

    private void showStorageInfo() {
        // formatFileSize renders the byte count as a readable size with units.
        this.totalStorage.setText(getString(R.string.heart_txt_storage) + " " + Formatter.formatFileSize(this, DeviceMemoryInfo.getTotalInternalMemorySize()));
    }

    private void showRamInfo() {
        ActivityManager activityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        this.availableRam = Formatter.formatFileSize(this, memoryInfo.availMem);

        // MemoryInfo.totalMem exists from API 16 on; on older versions the total RAM text keeps
        // whatever the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The pattern adds the leading space and the GB suffix itself and always prints two
            // decimals.
            DecimalFormat twoDForm = new DecimalFormat(" 0.00 GB");
            // Integer division truncates before the double division below. For example,
            // 4,000,000,000 bytes gives totalRam = 3816, and 3816 / 950.0 prints as " 4.02 GB".
            long totalRam = memoryInfo.totalMem / 1048000L;
            // Skipped when the layout has no view with this id.
            if (this.totalramtext != null) {
                this.totalramtext.setText(getString(R.string.txt_ram) + " " + twoDForm.format((double) totalRam / 950.0d));
            }
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts like Back and closes this screen; returning true marks it handled.
        super.onBackPressed();
        return true;
    }
}
