package com.lorvanex.forandroid.FS;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorvanex.forandroid.RB.RBProActi;

/**
 * Opens RBProActi with the "fromfstoRB" extra, so it goes on to CDMain, and finishes.
 */
public class FSActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, RBProActi.class);
        intent.putExtra("fromfstoRB", "FS");
        startActivity(intent);
        finish();
    }
}
