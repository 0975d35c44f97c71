package com.lorvanex.forandroid.permission.manager;

import android.support.v7.app.AppCompatActivity;

/**
 * Plain screen: opens and shows nothing of its own.
 */
public class PermissionActivity extends AppCompatActivity {
}
