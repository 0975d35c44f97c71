/*
 * Shows a completion screen with a tick area and four shortcut buttons, all handled by one
 * debounced onClick. The More, boost and DT shortcuts each start their screen with NEW_TASK and
 * CLEAR_TOP and then finish this one. The big home button runs the default back handling. The
 * nested AdCallback swaps the circle image and starts an animation when an ad loads or fails. It
 * reads views found in onCreate, so it needs onCreate to have run first. OK and the up arrow
 * simply finish.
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

import com.google.android.gms.ads.AdListener;
import com.lorvanex.forandroid.DT.DTMain;
import com.lorvanex.forandroid.R;
import com.lorvanex.forandroid.RB.RBActivity;
import com.lorvanex.forandroid.SDActivity;

public class AlreadyBS extends AppCompatActivity implements View.OnClickListener {
    ImageView okButton,circleImage;
    Animation animation;
    LinearLayout tickLayout,btnLayout,moreButton,pboostButton,homeButton,dtButton;
    /**
     * Elapsed-realtime stamp of the last accepted shortcut click. Starting at 0 lets the first
     * click through once the device has been up for over a second.
     */
    private long mLastClickTime = 0;
    private LinearLayout flBanner;
    /**
     * The activity itself, captured at construction so the inner AdCallback can load animations.
     */
    Context appContext=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_bs);

        tickLayout= (LinearLayout) findViewById(R.id.ly_tick_alreadyBs);
        // The tick and button rows are shown at once rather than waiting for an ad callback.
        tickLayout.setVisibility(View.VISIBLE);
        circleImage= (ImageView) findViewById(R.id.img_circle_alreadybs);
        okButton= (ImageView) findViewById(R.id.btn_ok);
        btnLayout= (LinearLayout) findViewById(R.id.ly_btn_alreadybs);
        btnLayout.setVisibility(View.VISIBLE);

        moreButton= (LinearLayout) findViewById(R.id.btn_more_alreadybs);
        pboostButton= (LinearLayout) findViewById(R.id.btn_pboost_alreadybs);
        homeButton= (LinearLayout) findViewById(R.id.btn_homebig_alreadybs);
        dtButton= (LinearLayout) findViewById(R.id.btn_dt_alreadybs);

        moreButton.setOnClickListener(this);
        pboostButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        dtButton.setOnClickListener(this);
        // Assumes the theme gives a support action bar. The call would throw on null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    public void onClick(View v) {

        // Clicks less than 1000 ms after the last accepted one are dropped. Example: accepted at
        // 5000 ms, a click at 5600 is ignored and a click at 6000 passes, since 1000 is not below
        // 1000.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // Only accepted clicks move the stamp, so ignored clicks do not extend the wait.
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.btn_more_alreadybs:
                Intent moreIntent = new Intent(this, SDActivity.class);
                moreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(moreIntent);
                finish();

                break;
            case R.id.btn_pboost_alreadybs:
                Intent boostIntent = new Intent(this, RBActivity.class);
                boostIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(boostIntent);
                finish();
                break;

            case R.id.btn_homebig_alreadybs:

                // Calls the superclass back handling directly, bypassing any override in this
                // class.
                super.onBackPressed();

                break;

            case R.id.btn_dt_alreadybs:
                Intent dtIntent = new Intent(AlreadyBS.this, DTMain.class);
                dtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dtIntent);
                finish();
                break;

        }
    }

    /**
     * Ad listener that reads the outer activity's views. Failure shows both rows, a shield image
     * and a fade. Success shows only the tick row, with a check image and a scan animation.
     */
    class AdCallback extends AdListener {

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The rows are already visible from onCreate, so this repeats that state.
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
               tickLayout.setVisibility(View.VISIBLE);
               // Success leaves btnLayout as it is; only the failure path sets it visible.
               circleImage.setImageResource(R.drawable.ic_applock_check);
               animation=AnimationUtils.loadAnimation(appContext,R.anim.bg_animation_scan);
               circleImage.startAnimation(animation);
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow just finishes.
        finish();
        return true;
    }


}
