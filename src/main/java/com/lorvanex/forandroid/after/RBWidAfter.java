/*
 * Shows available memory and offers shortcuts to other tools. Six views share one debounced
 * onClick. Clean, CD, BS, home and power each start their screen with NEW_TASK and CLEAR_TOP and
 * then finish this one; finish only closes it. The clean shortcut opens CCActivity below KitKat
 * and JunkCleanActivity from KitKat on. On KitKat and newer, onCreate also stores the application
 * context in ContextUtil's static field.
 */
package com.lorvanex.forandroid.after;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvanex.forandroid.BS.BsOptActi;
import com.lorvanex.forandroid.CC.CCActivity;
import com.lorvanex.forandroid.CD.CDMain;
import com.lorvanex.forandroid.MainActivity;
import com.lorvanex.forandroid.R;
import com.lorvanex.forandroid.RB.RBActivity;
import com.lorvanex.forandroid.ui.JunkCleanActivity;
import com.lorvanex.forandroid.util.ContextUtil;

import java.text.DecimalFormat;

public class RBWidAfter extends AppCompatActivity implements View.OnClickListener{
    LinearLayout finishButton,homeButton;
    ImageView powerButton,cleanButton,bsButton,cdButton;
    /**
     * Elapsed-realtime time of the last accepted click. 0 lets the first click through.
     */
    private long mLastClickTime = 0;

    /**
     * Readable available-memory size from Formatter. The text on screen uses a separate scaled
     * value.
     */
    String freeRamText;
    TextView ramText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rb_widg_after);
        finishButton= (LinearLayout) findViewById(R.id.btn_finish_rbwidg);
        powerButton= (ImageView) findViewById(R.id.btn_power_rbwidg);
        cleanButton= (ImageView) findViewById(R.id.btn_cc_rbwidg);
        bsButton= (ImageView) findViewById(R.id.btn_bs_rbwidg);
        cdButton = (ImageView) findViewById(R.id.btn_cd_rbwidg);
        homeButton= (LinearLayout) findViewById(R.id.btn_home_rbwidg);

        finishButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        bsButton.setOnClickListener(this);
        cdButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // Must be looked up before showFreeRam() below. showFreeRam() skips a null view, so the
        // wrong order leaves the text unset.
        ramText = (TextView) findViewById(R.id.tx_ram_rbwidg);


        // Expects a support action bar from the theme; a null one would throw here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        showFreeRam();

        // Set only on API 19 and above, and only after showFreeRam() has run. Below API 19 the
        // static field keeps whatever value it had.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            ContextUtil.sApplicationContext = getApplicationContext();
        }


    }


    @Override
    public void onClick(View v) {
        // Taps within 1000 ms of the last accepted one are ignored. Example: accepted at 3000 ms,
        // a tap at 3999 is dropped and a tap at 4000 is handled.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // Updated only when a click is accepted.
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {

            case R.id.btn_cc_rbwidg:
                // The target depends on the API level; see openCleanActi().
                openCleanActi();

                break;

            case R.id.btn_cd_rbwidg:
                Intent cdintent = new Intent(RBWidAfter.this, CDMain.class);
                cdintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(cdintent);
                finish();
                break;


            case R.id.btn_bs_rbwidg:
                Intent bsIntent = new Intent(RBWidAfter.this, BsOptActi.class);
                bsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(bsIntent);
                finish();
                break;

            case R.id.btn_home_rbwidg:
                Intent homeIntent = new Intent(RBWidAfter.this, MainActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                finish();
                break;

            case R.id.btn_power_rbwidg:
                Intent rbIntent = new Intent(RBWidAfter.this, RBActivity.class);
                rbIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(rbIntent);
                finish();
                break;

            case R.id.btn_finish_rbwidg:
                // Closes this screen without starting another.
                finish();
                break;
        }
    }




    /**
     * Picks the cleaner screen by API level, starts it with NEW_TASK and CLEAR_TOP, then finishes
     * this screen.
     */
    private void openCleanActi() {
        // Below KitKat (API 19) CCActivity opens. From API 19 on, JunkCleanActivity opens.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT) {
            Intent switchActi = new Intent(RBWidAfter.this, CCActivity.class);
            switchActi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(switchActi);
            finish();
        }else{
            Intent switchActi = new Intent(RBWidAfter.this, JunkCleanActivity.class);
            switchActi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(switchActi);
            finish();
        }
    }


    /**
     * Reads MemoryInfo from the activity service, truncates availMem with integer division by a
     * fixed divisor, scales the result, and writes it into ramText.
     */
    private void showFreeRam() {
        ActivityManager am = (ActivityManager)
                getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        freeRamText = Formatter.formatFileSize(getBaseContext(), mi.availMem);

        // Truncating division. Example: availMem 3,175,728,000 gives m = 3000.
        long m = mi.availMem / 1058576L;

        // The resource text becomes a fixed suffix after two decimals.
        DecimalFormat decimalFormat = new DecimalFormat("0.00"+getString(R.string.tx_ram_free_now));

        if (ramText != null) {
            // Continuing the example, 3000 / 950.0 = 3.157..., shown as 3.16 followed by the
            // resource text.
            ramText.setText(decimalFormat.format(m / 950.0));
        }
    }



    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow only finishes this screen.
        finish();
        return true;
    }

}
