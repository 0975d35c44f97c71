package com.lorvanex.forandroid.Battery;

import android.support.v7.app.AppCompatActivity;

/**
 * Plain screen: opens and shows nothing of its own.
 */
public class BatteryActivity extends AppCompatActivity {
}
