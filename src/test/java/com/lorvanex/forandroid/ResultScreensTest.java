/*
 * Checks the result screens shown after a boost or clean: how their text ends, where each button
 * goes and whether the screen closes. okAndBack, alreadyScreen and closes open a fresh instance
 * for each check that finishes the screen. That way one check's finish does not carry into the
 * next.
 */
package com.lorvanex.forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorvanex.forandroid.BS.BsOptActi;
import com.lorvanex.forandroid.CD.CDMain;
import com.lorvanex.forandroid.DT.DTMain;
import com.lorvanex.forandroid.RB.RBActivity;
import com.lorvanex.forandroid.after.AfterCC;
import com.lorvanex.forandroid.after.AfterCD;
import com.lorvanex.forandroid.after.AfterRBPro;
import com.lorvanex.forandroid.after.AfterRBi;
import com.lorvanex.forandroid.after.AlreadyBS;
import com.lorvanex.forandroid.after.Already_CC;
import com.lorvanex.forandroid.after.RBWidAfter;
import com.lorvanex.forandroid.ui.JunkCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest extends Nav {

    /** OK closes the screen; the back key goes home. */
    static void okAndBack(Class<? extends Activity> c) {
        // A fresh instance is opened for the back key, because OK has already finished the first
        // one.
        closes(c, R.id.btn_ok);
        Activity a = open(c);
        back(a);
        goesHome(a);
    }

    @Test
    public void screensOpenTheirResults() {
        // RBActivity finishes right after opening and hands on to AfterRBi.
        assertTrue(open(RBActivity.class).isFinishing());
        opens(AfterRBi.class);
    }

    @Test
    public void afterScreens() {
        // Each of these four screens must close on OK and go home on back.
        for (Class<? extends Activity> c : new Class[]{AfterCC.class, AfterCD.class, AfterRBi.class, AfterRBPro.class}) {
            okAndBack(c);
        }
        AfterCC cc = open(AfterCC.class);
        assertEquals(cc.getString(R.string.junk_cleaned), text(cc, R.id.tx_junk_aftercc));
        AfterRBi rbi = open(AfterRBi.class);
        // Only the fixed phrase at the end of the text is checked.
        assertTrue(text(rbi, R.id.tx_junk_afterrbi).endsWith(rbi.getString(R.string.tx_ram_free_now)));
        click(rbi, R.id.btn_more_rbi);
        opens(SDActivity.class);
        // AfterRBi must also be finishing once it hands over to SDActivity; AfterRBPro below is
        // not checked for this.
        assertTrue(rbi.isFinishing());
        AfterRBPro pro = open(AfterRBPro.class);
        assertTrue(text(pro, R.id.tx_junk_afterrbpro).endsWith(pro.getString(R.string.tx_ram_free_now)));
        click(pro, R.id.btn_more_rbpro);
        opens(SDActivity.class);
    }

    /**
     * more, boost, dt and home are the screen's own button ids. The first three are clicked on one
     * instance in that order, and the screen must be finishing once dt has opened DTMain. Home and
     * OK are each checked on a new instance.
     */
    static void alreadyScreen(Class<? extends Activity> c, int more, int boost, int dt, int home) {
        Activity a = open(c);
        click(a, more);
        opens(SDActivity.class);
        click(a, boost);
        opens(RBActivity.class);
        click(a, dt);
        opens(DTMain.class);
        assertTrue(a.isFinishing());
        closes(c, home);
        closes(c, R.id.btn_ok);
    }

    @Test
    public void alreadyBoostedScreens() {
        alreadyScreen(Already_CC.class, R.id.btn_more_alreadycc, R.id.btn_pboost_alreadycc, R.id.btn_dt_alreadycc,
                R.id.btn_homebig_alreadycc);
        alreadyScreen(AlreadyBS.class, R.id.btn_more_alreadybs, R.id.btn_pboost_alreadybs, R.id.btn_dt_alreadybs,
                R.id.btn_homebig_alreadybs);
    }

    @Test
    public void rbWidAfterShortcuts() {
        RBWidAfter a = open(RBWidAfter.class);
        assertTrue(text(a, R.id.tx_ram_rbwidg).endsWith(a.getString(R.string.tx_ram_free_now)));
        // These are parallel to the array below: ids[i] must open to[i].
        int[] ids = {R.id.btn_cc_rbwidg, R.id.btn_cd_rbwidg, R.id.btn_bs_rbwidg, R.id.btn_home_rbwidg,
                R.id.btn_power_rbwidg};
        Class<?>[] to = {JunkCleanActivity.class, CDMain.class, BsOptActi.class, MainActivity.class, RBActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(a, ids[i]);
            opens(to[i]);
        }
        // Finish is checked on a fresh instance, since the earlier clicks have started other
        // screens from this one.
        closes(RBWidAfter.class, R.id.btn_finish_rbwidg);
    }
}
