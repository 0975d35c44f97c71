/*
 * Pass-through with no layout: it starts AfterCD and finishes at once, so pressing back from
 * AfterCD skips this screen.
 */
package com.lorvanex.forandroid.CD;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorvanex.forandroid.after.AfterCD;

/**
 * Opens the AfterCD result screen and finishes.
 */
public class CDMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, AfterCD.class));
        finish();
    }
}
