/*
 * Shows tips after a battery-saver run, with shortcut buttons into system settings for display,
 * Bluetooth, Wi-Fi, mobile data and battery usage. onCreate binds the buttons to one debounced
 * onClick and slides the main layout in. onStart shows the Wi-Fi, mobile-data and Bluetooth rows
 * only when that connection is in use. It does this on every return to the screen, such as after
 * the user turns Wi-Fi off in settings. Back and Up both leave for MainActivity instead of the
 * previous screen, while the OK image only finishes this one.
 */
package com.lorvanex.forandroid.BS;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvanex.forandroid.MainActivity;
import com.lorvanex.forandroid.R;
import com.lorvanex.forandroid.util.PurchaseHelper;
import com.yo.cool.infinity.widgets_in.InfinityWidgets;

public class BSResult extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "Battery Saver";
    /**
     * Static, so these flags are shared by all instances and keep the last result. When no network
     * is connected, checkNetworkConnection leaves them as they were.
     */
    private static boolean mobileConnected = false;
    private static boolean wifiConnected = false;
    Button batteryUsageButton;
    Button mobileDataButton;
    Button displaySettingsButtonA;
    Button displaySettingsButtonB;
    Button wifiSettingsButton;
    Button bluetoothSettingsButton;
    ImageView okButton;
    LinearLayout mobileDataLayout;
    LinearLayout wifiLayout;
    LinearLayout mainLayout;
    LinearLayout bluetoothLayout;
    Animation fadeAnimation;
    Animation transAnimation;
    FrameLayout nativeAdContainer;
    private long mLastClickTime = 0;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.acti_bs_result);

        nativeAdContainer = (FrameLayout) findViewById(R.id.flNative);
        // The native ad is added only for users who are not subscribers; subscribers see the empty
        // container.
        if (!PurchaseHelper.isSubscriber())
            InfinityWidgets.createStartAppNative(nativeAdContainer);
        displaySettingsButtonA = (Button) findViewById(R.id.btn_display_settings_aa_ps);
        displaySettingsButtonB = (Button) findViewById(R.id.btn_display_settings_bb_psr);
        bluetoothSettingsButton = (Button) findViewById(R.id.btn_bluetooth_set_psr);
        wifiSettingsButton = (Button) findViewById(R.id.btn_wifi_set_psr);
        mobileDataButton = (Button) findViewById(R.id.btn_mobile_data_psr);
        batteryUsageButton = (Button) findViewById(R.id.btn_btryusage_bsr);
        okButton = (ImageView) findViewById(R.id.btnOk);
        // All six settings buttons share this activity as listener, so onClick tells them apart by
        // view id.
        displaySettingsButtonA.setOnClickListener(this);
        displaySettingsButtonB.setOnClickListener(this);
        bluetoothSettingsButton.setOnClickListener(this);
        wifiSettingsButton.setOnClickListener(this);
        mobileDataButton.setOnClickListener(this);
        batteryUsageButton.setOnClickListener(this);
        bluetoothLayout = (LinearLayout) findViewById(R.id.layout_bluetooth_psr);
        mobileDataLayout = (LinearLayout) findViewById(R.id.layout_mobiledata_psr);
        wifiLayout = (LinearLayout) findViewById(R.id.layout_wifi_psr);
        mainLayout = (LinearLayout) findViewById(R.id.layout_main_psr);
        transAnimation = AnimationUtils.loadAnimation(this, R.anim.trans_main_layout);
        // The slide-in plays once per creation, not on each return through onStart.
        mainLayout.startAnimation(transAnimation);
        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The OK image finishes this screen directly, so it returns to whatever is below instead
        // of going to MainActivity as Back and Up do.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Both checks run on every start so the rows match any state the user changed while in
        // settings.
        checkNetworkConnection();
        checkBluetooth();
    }

    private void checkBluetooth() {
        // A device without Bluetooth has no default adapter, and its row stays hidden.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean isEnabled = adapter != null && adapter.isEnabled();
        if (isEnabled) {
            bluetoothLayout.setVisibility(View.VISIBLE);
        } else {
            bluetoothLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back goes to MainActivity rather than to the previous screen.
        if (i == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            // An existing MainActivity is brought forward and the screens above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        // The key event is still passed to the superclass afterwards, for Back as well as for
        // every other key.
        return super.onKeyDown(i, keyEvent);
    }

    private void checkNetworkConnection() {
        // Both rows start hidden, so no network, or a connected network of another type such as
        // Ethernet, leaves them hidden.
        wifiLayout.setVisibility(View.GONE);
        mobileDataLayout.setVisibility(View.GONE);
        // getActiveNetworkInfo returns null when there is no default network, which the check
        // below handles before any field is read.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            // The active network has a single type, so at most one flag is true and at most one
            // row is shown.
            wifiConnected = activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            mobileConnected = activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;

            if (wifiConnected) {
                wifiLayout.setVisibility(View.VISIBLE);
                if (mobileConnected) {
                    mobileDataLayout.setVisibility(View.VISIBLE);
                }
            } else if (mobileConnected) {
                mobileDataLayout.setVisibility(View.VISIBLE);
            } else {
                wifiLayout.setVisibility(View.GONE);
                mobileDataLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Taps within 1000 ms of the last accepted tap are dropped. Only accepted taps move the
        // time, so rapid taps open at most one settings screen per second.
        if (SystemClock.elapsedRealtime() - this.mLastClickTime < 1000) {
            return;
        }
        this.mLastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.btn_bluetooth_set_psr:
                Opensettingsbluetooth();
                return;
            case R.id.btn_btryusage_bsr:
                startActivity(new Intent("android.intent.action.POWER_USAGE_SUMMARY"));
                return;
            // Both display buttons open the same display settings screen.
            case R.id.btn_display_settings_aa_ps:
                Opensettingsdisplay();
                return;
            case R.id.btn_display_settings_bb_psr:
                Opensettingsdisplay();
                return;
            case R.id.btn_mobile_data_psr:
                OpensettingsMobileData();
                return;
            case R.id.btn_wifi_set_psr:
                Opensettingswifi();
                return;
            default:
                return;
        }
    }


    private void Opensettingsdisplay() {
        startActivity(new Intent("android.settings.DISPLAY_SETTINGS"));
    }

    private void Opensettingsbluetooth() {
        Intent intent = new Intent();
        // Bluetooth settings is opened by action string, so whichever settings app handles that
        // action answers it.
        intent.setAction("android.settings.BLUETOOTH_SETTINGS");
        startActivity(intent);
    }

    private void Opensettingswifi() {
        startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }

    private void OpensettingsMobileData() {
        Intent intent = new Intent("android.intent.action.MAIN");
        // Opens the data-usage screen by naming a component in the system Settings package rather
        // than by an action. A settings app without that screen leaves the tap doing nothing.
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
        // NEW_TASK with CLEAR_TOP starts the settings screen in its own task, apart from this
        // app's back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No data usage screen on this device.
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back in onKeyDown: it returns to MainActivity, finishes this screen and
        // reports the navigation as handled.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        return true;
    }
}
