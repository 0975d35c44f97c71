/*
 * Runs the booster screen's stages to the end and checks where it goes next. runStages advances
 * the main looper by 20 s of fake time so the stages run. It then waits in real time, up to 100 ×
 * 50 ms = 5 s, because the next screen is started from a timer thread. Started plainly, the screen
 * ends on Already_CC; started from FSActivity, it ends on CDMain with a marker extra. Backing out
 * and choosing quit must stop it before anything is started.
 */
package com.lorvanex.forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.lorvanex.forandroid.CD.CDMain;
import com.lorvanex.forandroid.FS.FSActivity;
import com.lorvanex.forandroid.RB.RBProActi;
import com.lorvanex.forandroid.after.AfterCD;
import com.lorvanex.forandroid.after.Already_CC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RBProActiTest extends Nav {

    /** Runs every stage, then waits for the timer thread that starts the next screen. */
    static Intent runStages(Intent start, Class<?> to) throws InterruptedException {
        RBProActi a = Robolectric.buildActivity(RBProActi.class, start).setup().get();
        // Runs every message posted within 20 s of fake time, which must cover all the stages for
        // the final text check below.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals(a.getString(R.string.successfully_done), ((TextView) a.findViewById(R.id.tx_rb_pro)).getText());
        // peekNextStartedActivity leaves the intent queued so that opens() can still read it, and
        // the loop stops as soon as one appears.
        for (int i = 0; i < 100 && shadowOf(app()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
        }
        return opens(to);
    }

    @Test
    public void stagesEndOnAlreadyBoosted() throws InterruptedException {
        runStages(new Intent(app(), RBProActi.class), Already_CC.class);
    }

    @Test
    public void fromFsStagesEndOnCDMain() throws InterruptedException {
        // FSActivity finishes as soon as it opens, having started RBProActi. That intent, with
        // whatever extras it carries, drives this run.
        assertTrue(open(FSActivity.class).isFinishing());
        Intent cd = runStages(opens(RBProActi.class), CDMain.class);
        // The marker is checked exactly as the screen spells it.
        assertEquals("Sccess", cd.getStringExtra("RBtoDS"));
        // CDMain given that intent goes straight on to AfterCD.
        Robolectric.buildActivity(CDMain.class, cd).setup();
        opens(AfterCD.class);
    }

    @Test
    public void backAsksAndQuitStops() throws InterruptedException {
        RBProActi a = Robolectric.buildActivity(RBProActi.class).setup().get();
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        // After quitting, 20 s of fake time and 1.5 s of real time pass, so a pending timer would
        // have had time to start something.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        Thread.sleep(1500);
        assertNull(next());
    }
}
