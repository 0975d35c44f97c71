/*
 * Gives the screen tests one shared way to open activities, click views and read what they
 * started, all through Robolectric's application shadow. Started intents queue up, and next() and
 * opens() each take one off the front. Every click that starts a screen therefore needs one
 * matching read, or later checks see the wrong intent. Subclasses call these helpers directly;
 * other tests call them as Nav.text and the like.
 */
package com.lorvanex.forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Shared steps of the screen tests: open, click past the 1 s debounce, read what was started. */
public abstract class Nav {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T open(Class<T> c) {
        // setup() runs create, start, post-create and resume and makes the activity visible, so
        // its views and click listeners are ready.
        return Robolectric.buildActivity(c).setup().get();
    }

    static void click(Activity a, int id) {
        // Moves the shadow clock past the 1 s debounce so that clicks in quick succession each
        // count.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
        // Runs what the click posted, such as ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // layout has no such id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent next() {
        // Removes and returns the oldest started intent, or null when none is queued.
        return shadowOf(app()).getNextStartedActivity();
    }

    static String action(Activity a, int id) {
        click(a, id);
        // Throws NullPointerException if the click started nothing.
        return next().getAction();
    }

    static Intent opens(Class<?> c) {
        Intent i = next();
        assertNotNull("nothing started, expected " + c.getSimpleName(), i);
        // Full class names are compared, so the two MainActivity classes in different packages are
        // told apart.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static void back(Activity a) {
        // Only the key-down event is sent; what is checked is the activity's onKeyDown handling of
        // BACK.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static void goesHome(Activity a) {
        Intent i = opens(MainActivity.class);
        // CLEAR_TOP is tested as a single bit, so other flags on the intent do not matter.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
    }

    /** The button closes the screen and starts nothing. */
    static void closes(Class<? extends Activity> c, int id) {
        Activity a = open(c);
        click(a, id);
        assertTrue(a.isFinishing());
        assertNull(next());
    }
}
