/*
 * Repair screen that uses the same activity_main layout as the home screen, with RepairFragment in
 * its container. The fragment is added only on a fresh start, since after recreation the fragment
 * manager restores it.
 */
package com.lorvanex.forandroid.fixsystem.pro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorvanex.forandroid.R;
import com.lorvanex.forandroid.fragments.RepairFragment;

/**
 * Repair screen: the tiles of RepairFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new RepairFragment()).commit();
        }
    }
}
