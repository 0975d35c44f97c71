/*
 * Shows a result screen with a slowly rotating image and, for non-subscribers, a banner. OK and
 * the action-bar up arrow only close the screen. The hardware back key starts MainActivity with
 * NEW_TASK and CLEAR_TOP, then finishes. The rotation is loaded and started once in onCreate.
 */
package com.lorvanex.forandroid.after;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvanex.forandroid.MainActivity;
import com.lorvanex.forandroid.R;
import com.lorvanex.forandroid.util.PurchaseHelper;
import com.yo.cool.infinity.widgets_in.InfinityWidgets;

public class AfterCD extends AppCompatActivity {
    ImageView snowImage,okButton;
    Animation rotateAnimation;
    LinearLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_cd);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        snowImage= (ImageView) findViewById(R.id.img_snow_aftercd);
        // Loaded with this activity as context and started at once on the image.
        rotateAnimation= AnimationUtils.loadAnimation(AfterCD.this,R.anim.rotaion_anim_slow);
        snowImage.startAnimation(rotateAnimation);
        okButton= (ImageView) findViewById(R.id.btn_ok);

        bannerLayout = findViewById(R.id.flBanner);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Subscribers skip the banner, so the banner layout stays as inflated.
        if(!PurchaseHelper.isSubscriber()) {

            InfinityWidgets.createStartAppBanner(bannerLayout, null);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is intercepted. The event still passes to super afterwards.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            goHome();
        }

        return super.onKeyDown(keyCode, event);
    }


    private void goHome(){
        Intent homeIntent=new Intent(AfterCD.this, MainActivity.class);
        // CLEAR_TOP closes anything above an existing MainActivity in its task, and finish() keeps
        // this screen out of the back stack.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();

    }


    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Gives a click the same effect as the hardware back key.
            goHome();
        }
    };

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow only finishes, without opening MainActivity.
        finish();
        return true;
    }

}
