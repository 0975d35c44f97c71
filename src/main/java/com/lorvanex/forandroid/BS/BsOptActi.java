package com.lorvanex.forandroid.BS;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Optimize step: keeps the current hour ("HH") under BSAlreadEntry, which BSMain compares, then
 * opens BSResult and finishes.
 */
public class BsOptActi extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences("com.lorvanex.forandroid", MODE_PRIVATE).edit()
                .putString("BSAlreadEntry", DateFormat.format("HH", new Date()).toString()).apply();
        startActivity(new Intent(this, BSResult.class));
        finish();
    }
}
