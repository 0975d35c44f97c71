/*
 * Runs a timed, staged memory-boost screen: three progress bars fill one after another, a short
 * animated pause follows, then background processes of other packages are killed and the next
 * screen opens. Each stage is a Handler that reposts an empty message to itself, advances its
 * counter and, on reaching its limit, removes its own pending messages and sends the first message
 * to the next stage's Handler. Control therefore runs C, B, A, End, Endbb in that order. The
 * counters and views are shared activity fields, and every Handler must be built in onCreate
 * before the first message goes to handlerc. onStop and the quit button of the back dialog both
 * clear all five queues and cancel the Timer that schedules the final screen change.
 */
package com.lorvanex.forandroid.RB;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.github.ybq.android.spinkit.style.FadingCircle;
import com.ldoublem.ringPregressLibrary.OnSelectRing;
import com.ldoublem.ringPregressLibrary.Ring;
import com.ldoublem.ringPregressLibrary.RingProgress;
import com.lorvanex.forandroid.after.Already_CC;
import com.lorvanex.forandroid.CD.CDMain;
import com.lorvanex.forandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RBProActi extends AppCompatActivity {

    private static final int MAX_TASKS = 70;
    /**
     * These are placeholders only; onCreate swaps each one for its stage subclass, and the stages
     * reach one another through these fields.
     */
    private Handler handlerEnd = new Handler();
    private Handler handlerEndbb = new Handler();
    private Handler handlera = new Handler();
    private Handler handlerb = new Handler();
    private Handler handlerc = new Handler();
    // Set when the last stage ends; onStop and quit cancel it so it opens no screen after them.
    private Timer timer;
    private ProgressBar probarA;
    private ProgressBar probarB;
    private ProgressBar probarC;
    RingProgress ringProgress;
    TextView progressText;
    private ImageView imgRBa;
    private ImageView imgRBb;
    private ImageView imgRBc;
    /**
     * The bars start at 5, so each stage takes 95 ticks to reach 100. At 50 ms per tick stage C
     * lasts about 4.75 s, and at 17 ms stages B and A last about 1.6 s each.
     */
    private int probarStatusA = 5;
    private int probarStatusB = 5;
    private int probarStatusC = 5;
    /**
     * These tick counters drive no bar and only measure time: 50 ticks at 10 ms is about 0.5 s,
     * and 50 ticks at 40 ms is about 2 s.
     */
    private int probarStatusEnd = 0;
    private int probarStatusEndbb = 0;
    TextView textA;
    TextView textB;
    TextView textC;
    private ProgressBar probarWaveBS;
    private GifView gifView1;
    private GifView greencheck;
    private GifView greencheck1;
    LinearLayout layoutA;
    LinearLayout layoutAll;
    private GifView greencheck2;

    private ActivityManager manager;
    Animation waitAnim;
    Animation boostAnim;
    String availMemText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rbpro);
        // Keeps the display awake for the whole timed run, which lasts several seconds with no
        // user input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        probarWaveBS = (ProgressBar) findViewById(R.id.probar_wave_rb );
        FadingCircle fadingCircle = new FadingCircle();
        probarWaveBS.setIndeterminateDrawable(fadingCircle);

        probarA= (ProgressBar) findViewById(R.id.probar_rb_a);
        probarB= (ProgressBar) findViewById(R.id.probar_rb_b);
        probarC= (ProgressBar) findViewById(R.id.probar_rb_c);
        textA=(TextView)findViewById(R.id.tx_rb_aa);
        textB=(TextView)findViewById(R.id.tx_rb_bb);
        textC=(TextView)findViewById(R.id.tx_rb_cc);
        imgRBa=(ImageView)findViewById(R.id.img_rb_a);
        imgRBb=(ImageView)findViewById(R.id.img_rb_b);
        imgRBc=(ImageView)findViewById(R.id.img_rb_c);
        progressText=(TextView)findViewById(R.id.tx_rb_pro);

        ringProgress = (RingProgress) findViewById(R.id.lv_ringp);

        gifView1 = (GifView) findViewById(R.id.gif1);
        greencheck = (GifView) findViewById(R.id.greencheck);
        greencheck1 = (GifView) findViewById(R.id.greencheck1);
        greencheck2 = (GifView) findViewById(R.id.greencheck2);
        gifView1.setGifResource(R.drawable.rocketanimationshort);
        greencheck.setGifResource(R.drawable.greencheck);
        greencheck1.setGifResource(R.drawable.greencheck);
        greencheck2.setGifResource(R.drawable.greencheck);

        // All five Handlers are built before the first send, because a finishing stage looks up
        // the next stage's Handler through its field at that moment.
        createHandlerC();
        createHandlerB();
        createHandlerA();
        createHandlerEnd();
        createHandlerEndbb();

        // This starts the chain with stage C. The message is handled on the main looper only after
        // onCreate returns, so the views and animations set up below exist before the first tick.
        handlerc.sendEmptyMessage(0);
        progressText.setText(getString(R.string.tx_obtaining));

        layoutA=(LinearLayout)findViewById(R.id.ly_rb_aa);
        layoutAll=(LinearLayout)findViewById(R.id.all);
        // Draws layoutA above its siblings in the same parent.
        layoutA.bringToFront();

        waitAnim= AnimationUtils.loadAnimation(RBProActi.this, R.anim.rb_wait);
        boostAnim= AnimationUtils.loadAnimation(RBProActi.this, R.anim.rb_anim);

        ActivityManager am =(ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        availMemText = Formatter.formatFileSize(getBaseContext(), mi.availMem);

        ringProgress.setSweepAngle(360);
        ringProgress.setDrawBg(true, Color.rgb(168, 168, 168));
        ringProgress.setDrawBgShadow(true, Color.argb(100, 235, 79, 56));
        ringProgress.setCorner(true);
        // The listener is empty, so selecting a ring does nothing.
        ringProgress.setOnSelectRing(new OnSelectRing() {
            @Override
            public void Selected(Ring ring) {

            }
        });
        Ring ring = new Ring(100, getString(R.string.tx_obtaining), "Boosted", Color.rgb(235, 79, 56), Color.argb(100, 235, 79, 56));
        Ring ring1 =  new Ring(80, getString(R.string.closing_apps_and), "Boost", Color.rgb(17, 205, 110), Color.argb(100, 17, 205, 110));
        Ring ring2 =  new Ring(70, getString(R.string.refreshing_mem), "Boost", Color.rgb(234, 128, 16), Color.argb(100, 234, 128, 16));
        List<Ring> li = new ArrayList<Ring>();
        li.add(ring);
        li.add(ring1);
        li.add(ring2);
        ringProgress.setData(li, 14000);
        ringProgress.setSweepAngle(270);
    }

    /**
     * Asks for at most MAX_TASKS (70) tasks and services and kills each one's package. Both loops
     * can name the same package, so a package may be killed more than once.
     * killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission.
     */
    private void killBackgroundApps() {
        manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks;
        tasks = manager.getRunningTasks(MAX_TASKS);
        List<ActivityManager.RunningServiceInfo> services;
        services = manager.getRunningServices(MAX_TASKS);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // baseActivity is the root activity of the task, and its package is the one killed.
            manager.killBackgroundProcesses(task.baseActivity.getPackageName());
        }
        //Kill services
        for (ActivityManager.RunningServiceInfo service : services) {
            manager.killBackgroundProcesses(service.service.getPackageName());
        }
    }


    /**
     * Each create method only assigns a new stage Handler. Because onCreate runs on the main
     * thread, each one is bound to the main looper, the same thread that owns the views it
     * changes.
     */
    private void createHandlerC() {
        handlerc = new ProgressCHandler();
    }
    private void createHandlerB() {
        handlerb = new ProgressBHandler();
    }
    private void createHandlerA() {
        handlera = new ProgressAHandler();
    }
    private void createHandlerEnd() {
        handlerEnd = new EndProgressHandler();
    }
    private void createHandlerEndbb() {
        handlerEndbb = new EndBbProgressHandler();
    }
    private void openNextScreen() {
        // Any non-null value of this extra routes to CDMain; without it Already_CC opens.
        if (getIntent().getStringExtra("fromfstoRB") != null) {
            startDS();
        } else {
            openAlreadyBoosted(this);
        }

    }


    private void startDS() {
        // The task runs on the Timer's own thread after 2000 ms, not on the main thread. Calling
        // cancel inside run ends that thread once its single task is done. Assigning the field
        // lets onStop and quit cancel a change that is still pending.
        timer=new Timer();

        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                Intent intent1 = new Intent(RBProActi.this, CDMain.class);
                intent1.putExtra("RBtoDS","Sccess");
                // CLEAR_TOP removes any activities above an existing CDMain in its task, and the
                // new activity is started from the timer thread.
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                finish();

                timer.cancel();
            }

        }, 2000);
    }

    /**
     * Works like startDS but waits 1000 ms and adds no extra; the context is this activity, passed
     * in from openNextScreen.
     */
    private void openAlreadyBoosted(final Context context){
        timer=new Timer();

        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                Intent intent1 = new Intent(context, Already_CC.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                finish();
                timer.cancel();
            }

        }, 1000);
    }


    class ProgressBHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            // Trace at 99: a tick is queued, the counter becomes 100 and the bar shows 100, and
            // the check below then sees 100 within the same call.
            if(probarStatusB<100){
                handlerb.sendEmptyMessageDelayed(0,17);
                probarStatusB++;
                probarB.setProgress(probarStatusB);
            }

            if(probarStatusB==100 ){
                // Dropping that queued tick means stage A is started exactly once.
                handlerb.removeCallbacksAndMessages(null);
                imgRBb.setAlpha(0.3f);
                textB.setAlpha(0.3f);
                progressText.setText(getString(R.string.refreshing_mem));

                // Stage A begins at once, with no delay.
                handlera.sendEmptyMessage(0);
            }
        }
    }

    class ProgressAHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            if(probarStatusA<100 ){
                handlera.sendEmptyMessageDelayed(0,17);
                probarStatusA++;
                probarA.setProgress(probarStatusA);
            }
            // As in the other stages, the removal drops the extra tick queued on the final step.
            if(probarStatusA==100 ){
                handlera.removeCallbacksAndMessages(null);
                imgRBa.setAlpha(0.3f);
                greencheck1.setVisibility(View.VISIBLE);

                greencheck1.play();
                textA.setAlpha(0.3f);
                handlerEnd.sendEmptyMessage(0);
            }
        }
    }

    class ProgressCHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            if(probarStatusC<100){
                // This stage ticks at 50 ms, about three times slower than stages B and A.
                handlerc.sendEmptyMessageDelayed(0,50);
                probarStatusC++;
                probarC.setProgress(probarStatusC);
            }
            if(probarStatusC==100 ){
                handlerc.removeCallbacksAndMessages(null);
                imgRBc.setAlpha(0.3f);
                gifView1.startAnimation(waitAnim);
                textC.setAlpha(0.3f);
                // The status text now names the step that stage B stands for.
                progressText.setText(getString(R.string.closing_apps_and));
                handlerb.sendEmptyMessage(0);
            }
        }
    }

    class EndProgressHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            if(probarStatusEnd<50){
                handlerEnd.sendEmptyMessageDelayed(0,10);
                probarStatusEnd++;
            }

            // After the half-second wait, the three rows and the ring are hidden, the background
            // turns white, and the rocket gif is shown, played and given the wait animation.
            if(probarStatusEnd ==50 ){
                handlerEnd.removeCallbacksAndMessages(null);

                imgRBc.setVisibility(View.GONE);
                imgRBa.setVisibility(View.GONE);
                goGoneImages();
                ringProgress.setVisibility(View.GONE);
                layoutAll.setBackgroundColor(Color.WHITE);

                gifView1.setVisibility(View.VISIBLE);
                gifView1.play();

                gifView1.startAnimation(waitAnim);
                 // The last stage begins at once.
                 handlerEndbb.sendEmptyMessage(0);
            }
        }
    }
    class EndBbProgressHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            if(probarStatusEndbb<50){
                // Stage Endbb gives the rocket about 2 s on screen before the run closes.
                handlerEndbb.sendEmptyMessageDelayed(0,40);
                probarStatusEndbb++;
            }

            if(probarStatusEndbb ==50 ){
                handlerEndbb.removeCallbacksAndMessages(null);
                layoutA.clearAnimation();
                // INVISIBLE hides the layout but keeps its space, so the rest of the screen does
                // not shift.
                layoutA.setVisibility(View.INVISIBLE);
                progressText.setText("" +getString(R.string.successfully_done));
                // Kills background processes on the main thread inside this message, before the
                // screen change is scheduled.
                killBackgroundApps();
                openNextScreen();
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen for any reason ends the run for good. Queued ticks are dropped, a
        // pending screen change is cancelled and the activity finishes, so coming back never
        // resumes a stage that was only partly done.
        handlerc.removeCallbacksAndMessages(null);
        handlerb.removeCallbacksAndMessages(null);
        handlera.removeCallbacksAndMessages(null);
        handlerEnd.removeCallbacksAndMessages(null);
        handlerEndbb.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once. One listener serves both buttons, and the stages keep
        // ticking while the dialog is shown, so the run can complete and change screens behind it.
        ExitDialogListener listener=new ExitDialogListener();
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.are_you))
                .setPositiveButton(getString(R.string.continue_a), listener)
                .setNegativeButton(getString(R.string.quit_a), listener).show();
    }


    class ExitDialogListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int id) {
            switch (id) {
                // The negative button is the quit choice. It stops every stage before
                // finishing. Any other button just closes the dialog and the run goes on.
                case DialogInterface.BUTTON_NEGATIVE:
                    handlerc.removeCallbacksAndMessages(null);
                    handlerb.removeCallbacksAndMessages(null);
                    handlera.removeCallbacksAndMessages(null);
                    handlerEnd.removeCallbacksAndMessages(null);
                    handlerEndbb.removeCallbacksAndMessages(null);
                    if (timer != null) {
                        timer.cancel();
                    }
                    finish();
                    break;
                case 1:
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Hides all three stage icons and labels together; only the End stage calls it, just before
     * the rocket is shown.
     */
    private void goGoneImages(){
        imgRBb.setVisibility(View.GONE);
        textB.setVisibility(View.GONE);
        imgRBa.setVisibility(View.GONE);
        textA.setVisibility(View.GONE);
        imgRBc.setVisibility(View.GONE);
        textC.setVisibility(View.GONE);


    }
}
