package com.lorvanex.forandroid.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Plain screen: opens and shows nothing of its own.
 */
public class MemoryCleanActivity extends AppCompatActivity {
}
