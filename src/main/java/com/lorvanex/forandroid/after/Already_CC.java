/*
 * Shows a completion screen with a tick area, four shortcut buttons and, for non-subscribers, a
 * banner. One debounced onClick handles the shortcuts. More, boost and DT start their screen with
 * NEW_TASK and CLEAR_TOP and finish this one. Home runs the default back handling. A progress bar
 * is given a ChasingDots drawable and then hidden at once. The nested AdCallback hides it again,
 * updates the tick and circle views, and needs onCreate to have assigned them. OK and the up arrow
 * only close the screen.
 */
package com.lorvanex.forandroid.after;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.ChasingDots;
import com.google.android.gms.ads.AdListener;
import com.lorvanex.forandroid.DT.DTMain;
import com.lorvanex.forandroid.R;
import com.lorvanex.forandroid.RB.RBActivity;
import com.lorvanex.forandroid.SDActivity;
import com.lorvanex.forandroid.util.PurchaseHelper;
import com.yo.cool.infinity.widgets_in.InfinityWidgets;

public class Already_CC extends AppCompatActivity implements View.OnClickListener {
    ImageView okButton,circleImage;
    Animation animation;
    LinearLayout tickLayout,btnLayout,moreButton,pboostButton,homeButton,dtButton;
    /**
     * Time of the last accepted shortcut click on the elapsed-realtime clock. Starting at 0 lets
     * the first click pass.
     */
    private long mLastClickTime = 0;
    private LinearLayout flBanner;
    /**
     * The activity instance, used by AdCallback to load animations.
     */
    Context appContext=this;
    /**
     * Indeterminate progress bar. onCreate hides it, and only the ad callbacks touch it again.
     */
    private ProgressBar probarWaveBS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_already_cc);
        probarWaveBS=(ProgressBar) findViewById(R.id.ProbWave_alreadycc);
        // Replaces the default indeterminate drawable with the ChasingDots style from the spinkit
        // library.
        probarWaveBS.setIndeterminateDrawable(new ChasingDots());
        // Banner container for non-subscribers, taken from the flNative view.
        flBanner=(LinearLayout) findViewById(R.id.flNative);

        okButton= (ImageView) findViewById(R.id.btn_ok);

        // Hidden straight after setup. Both ad callbacks also set it to GONE.
        probarWaveBS.setVisibility(View.GONE);


        tickLayout= (LinearLayout) findViewById(R.id.ly_tick_alreadycc);
        circleImage= (ImageView) findViewById(R.id.img_circle_alreadycc);
        // The tick and button rows keep their layout visibility here; only the ad callbacks change
        // them.
        btnLayout= (LinearLayout) findViewById(R.id.ly_btn_alreadycc);

        moreButton= (LinearLayout) findViewById(R.id.btn_more_alreadycc);
        pboostButton= (LinearLayout) findViewById(R.id.btn_pboost_alreadycc);
        homeButton= (LinearLayout) findViewById(R.id.btn_homebig_alreadycc);
        dtButton= (LinearLayout) findViewById(R.id.btn_dt_alreadycc);

        moreButton.setOnClickListener(this);
        pboostButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        dtButton.setOnClickListener(this);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Needs a support action bar from the theme; a null one would throw here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Subscribers get no banner in flBanner.
        if(!PurchaseHelper.isSubscriber()) {

            InfinityWidgets.createStartAppBanner(flBanner, null);
        }
    }


    @Override
    public void onClick(View v) {
        // A 1000 ms debounce. Example: accepted at 8000 ms, a tap at 8400 returns early and a tap
        // at 9000 is handled.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // The stamp moves only on accepted clicks, so a burst of taps cannot keep pushing the
        // window forward.
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.btn_more_alreadycc:
                Intent moreIntent = new Intent(this, SDActivity.class);
                moreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(moreIntent);
                finish();

                break;
            case R.id.btn_pboost_alreadycc:
                Intent boostIntent = new Intent(this, RBActivity.class);
                boostIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(boostIntent);
                finish();
                break;

            case R.id.btn_homebig_alreadycc:

                // Calls the superclass back handling directly, skipping any override in this
                // class.
                super.onBackPressed();

                break;

            case R.id.btn_dt_alreadycc:
                Intent dtIntent = new Intent(Already_CC.this, DTMain.class);
                dtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dtIntent);
                finish();
                break;

        }
    }

    /**
     * Ad listener that updates the outer views. It must not fire before onCreate has assigned
     * them.
     */
    class AdCallback extends AdListener {

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Failure hides the bar, shows both rows, sets the shield image and fades it in.
            probarWaveBS.setVisibility(View.GONE);
            tickLayout.setVisibility(View.VISIBLE);
            btnLayout.setVisibility(View.VISIBLE);
            circleImage.setImageResource(R.drawable.circle_of_sheild_png);
            animation= AnimationUtils.loadAnimation(appContext,R.anim.fade_anim);
            circleImage.startAnimation(animation);

        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdLoaded() {
            // Success hides the bar and shows only the tick row. btnLayout stays as it was, and
            // the circle gets a check image with a scan animation.
            probarWaveBS.setVisibility(View.GONE);
            tickLayout.setVisibility(View.VISIBLE);
            circleImage.setImageResource(R.drawable.ic_applock_check);
            animation=AnimationUtils.loadAnimation(appContext,R.anim.bg_animation_scan);
            circleImage.startAnimation(animation);
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow only finishes.
        finish();
        return true;
    }



}
