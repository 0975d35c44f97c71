/*
 * Shows available memory and, for non-subscribers, a banner. The memory value is read once from
 * ActivityManager in onCreate. The More button opens SDActivity and closes this screen. OK and the
 * up arrow only close it. The hardware back key opens MainActivity before finishing.
 */
package com.lorvanex.forandroid.after;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvanex.forandroid.MainActivity;
import com.lorvanex.forandroid.R;
import com.lorvanex.forandroid.SDActivity;
import com.lorvanex.forandroid.util.PurchaseHelper;
import com.yo.cool.infinity.widgets_in.InfinityWidgets;

import java.text.DecimalFormat;

public class AfterRBPro extends AppCompatActivity {
    ImageView okButton;
    TextView junkText;
    /**
     * Human-readable size of available memory, set by showFreeRam(). The on-screen text comes from
     * a separate calculation.
     */
    String freeRamText;
    LinearLayout moreButton;
    LinearLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_rbpro);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        okButton = findViewById(R.id.btn_ok);
        bannerLayout = findViewById(R.id.flBannerStartApp);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Subscribers get no banner.
        if(!PurchaseHelper.isSubscriber()) {

            InfinityWidgets.createStartAppBanner(bannerLayout, null);
        }

        // Must be looked up before showFreeRam() runs. showFreeRam() skips a null view, so the
        // wrong order leaves the text unset.
        junkText = findViewById(R.id.tx_junk_afterrbpro);

        moreButton = findViewById(R.id.btn_more_rbpro);
        // Opens SDActivity and closes this screen. See MoreClickListener.
        moreButton.setOnClickListener(new MoreClickListener());

        showFreeRam();
    }

    /**
     * Fills a MemoryInfo from the activity service, then scales availMem with integer division and
     * a fixed divisor before formatting it into junkText.
     */
    private void showFreeRam() {
        ActivityManager am = (ActivityManager)
                getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        freeRamText = Formatter.formatFileSize(getBaseContext(), mi.availMem);

        // Integer division drops the remainder. Example: availMem 2,117,152,000 gives m = 2000.
        long m = mi.availMem / 1058576L;

        // The resource text is appended to the pattern, so the output is two decimals followed by
        // that text.
        DecimalFormat decimalFormat = new DecimalFormat("0.00"+getString(R.string.tx_ram_free_now));

        if (junkText != null) {
            // Continuing the example, 2000 / 950.0 = 2.105..., which prints as 2.11 followed by
            // the resource text.
            junkText.setText(decimalFormat.format(m / 950.0));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key goes home first, then still passes to super.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            goHome();
        }

        return super.onKeyDown(keyCode, event);
    }


    private void goHome(){
        Intent homeIntent=new Intent(AfterRBPro.this, MainActivity.class);
        // CLEAR_TOP closes activities above an existing MainActivity in its task.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();

    }


    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            goHome();
        }
    };

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes, unlike the back key.
        finish();
        return true;
    }


    class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent moreIntent=new Intent(AfterRBPro.this, SDActivity.class);
            // Same flags as goHome(). This screen then finishes, so backing out of SDActivity does
            // not return here.
            moreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(moreIntent);
            finish();

        }
    };

}
