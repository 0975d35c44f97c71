package com.lorvanex.forandroid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;

import com.lorvanex.forandroid.after.AfterCC;

/**
 * Opens the AfterCC result screen and finishes. jnkString is the cleaned size AfterCC shows; nothing
 * is cleaned here, so it is zero.
 */
public class JunkCleanActivity extends AppCompatActivity {
    public static String jnkString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jnkString = Formatter.formatFileSize(this, 0);
        startActivity(new Intent(this, AfterCC.class));
        finish();
    }
}
