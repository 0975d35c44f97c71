/*
 * Pass-through with no layout: it starts AfterRBi and finishes right away, so this screen never
 * stays on the back stack.
 */
package com.lorvanex.forandroid.RB;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorvanex.forandroid.after.AfterRBi;

/**
 * Opens the AfterRBi result screen and finishes.
 */
public class RBActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, AfterRBi.class));
        finish();
    }
}
