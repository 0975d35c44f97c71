/*
 * Screen presenting two widgets. Tapping the booster image asks the launcher to add a home-screen
 * shortcut to the quick-boost activity, while tapping the cleaner image only shows a custom toast.
 * onCreate enables the toolbar's up arrow, and navigating up behaves like the back button. The
 * listeners are attached after setContentView because both lookups need the inflated layout.
 */
package com.lorvanex.forandroid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorvanex.forandroid.Rbwidget.RBWidgetActivity;

public class WidgetsTellActivity extends AppCompatActivity {

    ImageView cleanerWidgetImage;
    ImageView boosterWidgetImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // This line for the back icon toolbar
        setContentView(R.layout.activity_widgets_tell);
        addListenerOnBtnWidgetbooster();
        addListenerOnBtnWidgetcleaner();
    }

    public void addListenerOnBtnWidgetbooster(){
        boosterWidgetImage = (ImageView) findViewById(R.id.btn_booster_widget_tell);
        boosterWidgetImage.setOnClickListener(new BoosterWidgetClickListener());
    }

    public void addListenerOnBtnWidgetcleaner(){
        cleanerWidgetImage = (ImageView) findViewById(R.id.btn_cleaner_widget_tell);
        cleanerWidgetImage.setOnClickListener(new CleanerWidgetClickListener());
    }

    class CleanerWidgetClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            CleanerWidgetToast();
        }
    }

    class BoosterWidgetClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            addBoosterShortcut();
        }
    }

    //*******************Toast*******************
    private void CleanerWidgetToast(){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast_for_widget_cleaner,(ViewGroup) findViewById(R.id.custom_toast_layout_widget_cleaner));

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_HORIZONTAL,0,0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
    private void addBoosterShortcut() {

        // The shortcut opens RBWidgetActivity outside the recents list, and in an adjacent window
        // when the system is in multi-window mode.
        Intent myIntent = new Intent(this, RBWidgetActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.quick_boost));
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_rbs_shortss);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        // The shortcut is requested by broadcasting the launcher's install action with the target
        // intent, label and icon as extras. Whether a shortcut appears depends on the launcher
        // handling that broadcast.
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(intent);

    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return true;
    }
}
