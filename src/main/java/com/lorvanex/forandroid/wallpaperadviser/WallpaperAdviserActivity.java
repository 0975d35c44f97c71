package com.lorvanex.forandroid.wallpaperadviser;

import android.support.v7.app.AppCompatActivity;

/**
 * Plain screen: opens and shows nothing of its own.
 */
public class WallpaperAdviserActivity extends AppCompatActivity {
}
