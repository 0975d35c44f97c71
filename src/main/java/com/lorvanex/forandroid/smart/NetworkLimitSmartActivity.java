/*
 * Gives two buttons that leave the app for system settings. One opens Wi-Fi settings through the
 * standard Settings action, and the other targets the settings app's data usage activity directly.
 * Taps within a second of the last accepted one are dropped, and the action bar's up arrow behaves
 * like back.
 */
package com.lorvanex.forandroid.smart;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.lorvanex.forandroid.R;

public class NetworkLimitSmartActivity extends AppCompatActivity implements View.OnClickListener {
    Button netLimitSmartButton, wifiSetSmartButton;

    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView; it relies on the theme supplying an action bar, since
        // getSupportActionBar returns null otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_network_limit_smart);

        netLimitSmartButton = (Button) findViewById(R.id.btn_net_limit_smart);
        wifiSetSmartButton = (Button) findViewById(R.id.btn_wifi_set_smart);

        netLimitSmartButton.setOnClickListener(this);
        wifiSetSmartButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Same one-second guard as the other screens: the stamp moves only on accepted taps.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case (R.id.btn_net_limit_smart):
                OpensettingsMobileData();
                break;

            case (R.id.btn_wifi_set_smart):
                Opensettingswifi();
                break;
        }
    }


    private void Opensettingswifi(){
        // Resolved by whichever app handles the standard Wi-Fi settings action, with no fixed
        // component.
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);

    }

    private void OpensettingsMobileData(){
        Intent phoneintent = new Intent(Intent.ACTION_MAIN);

        // Targets a settings class by its exact name. If the device's settings app has no such
        // activity, startActivity throws ActivityNotFoundException, and the tap does nothing.
        ComponentName cn = new ComponentName("com.android.settings","com.android.settings.Settings$DataUsageSummaryActivity");
        phoneintent.setComponent(cn);
        // NEW_TASK opens settings in its own task; CLEAR_TOP removes any activities above the
        // target if that task already holds it.
        phoneintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(phoneintent);
        } catch (ActivityNotFoundException e) {
            // No data usage screen on this device.
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Uses the base back handling, so up finishes this screen rather than navigating to a
        // declared parent; returning true marks the event handled.
        super.onBackPressed();
        return true;
    }
}
