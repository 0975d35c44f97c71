/*
 * Shows a result screen with a message and, for non-subscribers, a banner inside the banner
 * layout. The OK button and the action-bar up arrow only close the screen. The hardware back key
 * opens MainActivity with NEW_TASK and CLEAR_TOP and then finishes. Below API 25 the message
 * starts with a static value held by JunkCleanActivity.
 */
package com.lorvanex.forandroid.after;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvanex.forandroid.MainActivity;
import com.lorvanex.forandroid.R;
import com.lorvanex.forandroid.ui.JunkCleanActivity;
import com.lorvanex.forandroid.util.PurchaseHelper;
import com.yo.cool.infinity.widgets_in.InfinityWidgets;

public class AfterCC extends AppCompatActivity {

    ImageView okButton;
    TextView junkText;
    LinearLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_cc);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        okButton = findViewById(R.id.btn_ok);

        bannerLayout = findViewById(R.id.flBanner);

        // Subscribers get no banner, and the banner layout stays as it was inflated.
        if(!PurchaseHelper.isSubscriber()) {

            InfinityWidgets.createStartAppBanner(bannerLayout, null);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        junkText = findViewById(R.id.tx_junk_aftercc);

        // Below N_MR1 (API 25) the text is JunkCleanActivity.jnkString, then a space, then the
        // resource string. Newer releases show only the resource string, so the static value is
        // never read there.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            junkText.setText(JunkCleanActivity.jnkString+ " "+getString(R.string.junk_cleaned));
        }else {
            junkText.setText(getString(R.string.junk_cleaned));
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Other keys go straight to the default handling. The back key also reaches super, after
        // goHome() has already finished this screen.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            goHome();
        }

        return super.onKeyDown(keyCode, event);
    }


    private void goHome(){
        Intent homeIntent=new Intent(AfterCC.this, MainActivity.class);
        // CLEAR_TOP closes any activities stacked above an existing MainActivity in its task
        // before it is shown.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();

    }


    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Sends a click down the same path as the hardware back key.
            goHome();
        }
    };

    @Override
    public boolean onSupportNavigateUp() {
        // Unlike the back key, the up arrow only finishes, returning to whatever is beneath.
        finish();
        return true;
    }


}
