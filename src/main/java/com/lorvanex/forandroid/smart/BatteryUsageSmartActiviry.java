/*
 * Shows two controls: one opens the app's BatteryActivity screen, and the other hands off to the
 * system battery usage summary through the standard ACTION_POWER_USAGE_SUMMARY intent. Both share
 * one click handler that drops taps arriving within a second of the last accepted one.
 */
package com.lorvanex.forandroid.smart;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorvanex.forandroid.Battery.BatteryActivity;
import com.lorvanex.forandroid.R;

public class BatteryUsageSmartActiviry extends AppCompatActivity implements View.OnClickListener {
    Button usageSmartButton;
    ImageView batteryFromImage;

    /**
     * Elapsed-realtime stamp of the last accepted tap; starting at 0 lets the first tap through
     * once uptime passes one second.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acti_btryusage_smart);

        usageSmartButton = (Button) findViewById(R.id.btn_battery_usage_smart);
        batteryFromImage = (ImageView) findViewById(R.id.btn_battery_from_smart);

        usageSmartButton.setOnClickListener(this);
        batteryFromImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Example: with taps at 5000 ms and 5600 ms since boot, the second is ignored (600 < 1000)
        // and does not move the stamp, so a tap at 6000 ms is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()){
            case (R.id.btn_battery_from_smart):
                Intent intent = new Intent(BatteryUsageSmartActiviry.this, BatteryActivity.class);
                startActivity(intent);
                break;

            case (R.id.btn_battery_usage_smart):
                startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
                break;
        }
    }
}
