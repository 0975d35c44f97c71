package com.lorvanex.forandroid.DT;

import android.support.v7.app.AppCompatActivity;

/**
 * Plain screen: opens and shows nothing of its own.
 */
public class DTMain extends AppCompatActivity {
}
