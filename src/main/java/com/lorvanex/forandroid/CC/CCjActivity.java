package com.lorvanex.forandroid.CC;

import android.support.v7.app.AppCompatActivity;

/**
 * Plain screen: opens and shows nothing of its own.
 */
public class CCjActivity extends AppCompatActivity {
}
