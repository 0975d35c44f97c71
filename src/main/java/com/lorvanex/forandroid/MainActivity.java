/*
 * Home activity that places OneFragment into the container view. It also inflates an options menu
 * in which each of four items starts one activity, and passes menu ids it does not handle to the
 * superclass.
 */
package com.lorvanex.forandroid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.lorvanex.forandroid.fragments.OneFragment;
import com.lorvanex.forandroid.smart.SmartActivity;

/**
 * Launcher: the home tiles of OneFragment, and a menu to the screens no tile opens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Adds the fragment only on a fresh start. After a recreation the fragment manager
        // restores the existing OneFragment, and adding another would stack a duplicate in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new OneFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_smart:
                startActivity(new Intent(this, SmartActivity.class));
                return true;
            case R.id.menu_widgets:
                startActivity(new Intent(this, WidgetsTellActivity.class));
                return true;
            case R.id.menu_pro:
                startActivity(new Intent(this, ProActivity.class));
                return true;
            case R.id.menu_sale:
                startActivity(new Intent(this, SaleActivity.class));
                return true;
        }
        // Unknown ids fall back to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
