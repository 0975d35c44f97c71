/*
 * Draws nothing: it starts BoostService and opens RBWidAfter from the same onCreate, then
 * finishes, so this activity leaves no entry on the back stack.
 */
package com.lorvanex.forandroid.Rbwidget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorvanex.forandroid.after.RBWidAfter;
import com.lorvanex.forandroid.service.BoostService;

/**
 * Target of the booster shortcut: starts BoostService, opens RBWidAfter and finishes.
 */
public class RBWidgetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, BoostService.class));
        startActivity(new Intent(this, RBWidAfter.class));
        finish();
    }
}
