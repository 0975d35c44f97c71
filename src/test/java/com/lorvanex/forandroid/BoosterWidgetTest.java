/*
 * Tests the quick boost flow. The widgets screen broadcasts a launcher shortcut install; the
 * shortcut's intent opens RBWidgetActivity, which finishes and opens RBWidAfter, which starts
 * BoostService. The service runs in the foreground under notification 1, reports progress per
 * installed package, and ends on Scanned before leaving the foreground. The cleaner preview only
 * shows a custom toast.
 */
package com.lorvanex.forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.lorvanex.forandroid.Rbwidget.RBWidgetActivity;
import com.lorvanex.forandroid.after.RBWidAfter;
import com.lorvanex.forandroid.service.BoostService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoosterWidgetTest extends Nav {

    /**
     * Reads the text of notification 1, which the boost service posts and keeps updating.
     */
    static String text() {
        Notification n = shadowOf(app().getSystemService(NotificationManager.class)).getNotification(1);
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void shortcutBoostsAndOpensRBWidAfter() {
        WidgetsTellActivity w = open(WidgetsTellActivity.class);
        w.findViewById(R.id.btn_booster_widget_tell).performClick();
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        // The last broadcast sent is the shortcut install.
        Intent b = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", b.getAction());
        assertEquals(w.getString(R.string.quick_boost), b.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcut = b.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        RBWidgetActivity r = Robolectric.buildActivity(RBWidgetActivity.class, shortcut).setup().get();
        assertTrue(r.isFinishing());
        Robolectric.buildActivity(RBWidAfter.class, opens(RBWidAfter.class)).setup();
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(BoostService.class.getName(), service.getComponent().getClassName());

        ShadowLooper.idleMainLooper();
        // Runs AsyncTasks inline, so the service's scan runs synchronously and its progress can be
        // stepped through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BoostService s = Robolectric.buildService(BoostService.class, service).create().get();
        s.onStartCommand(service, 0, 1);
        assertNotNull(shadowOf(s).getLastForegroundNotification());
        int count = app().getPackageManager().getInstalledPackages(0).size();
        // One looper task gives the first progress line, " 1/N : ", where N is the installed
        // package count. Draining the rest ends on Scanned, and the service then leaves the
        // foreground.
        ShadowLooper.runMainLooperOneTask();
        assertTrue(text(), text().contains(" 1/" + count + " : "));
        ShadowLooper.idleMainLooper();
        assertEquals("Scanned", text());
        assertTrue(shadowOf(s).isForegroundStopped());
    }

    @Test
    public void cleanerPreviewShowsToast() {
        open(WidgetsTellActivity.class).findViewById(R.id.btn_cleaner_widget_tell).performClick();
        assertEquals(R.id.custom_toast_layout_widget_cleaner, ShadowToast.getLatestToast().getView().getId());
    }
}
