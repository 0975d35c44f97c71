/*
 * Checks VulnabilityActivity's rows. Rows already defended start hidden, pressing a row's defend
 * button hides that row, and the OK button and text appear only once no row is left; pressing OK
 * finishes the screen.
 */
package com.lorvanex.forandroid.Antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorvanex.forandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VulnabilityActivityTest {

    @Test
    public void defendedRowsStayHiddenAndOkShowsWhenNoneIsLeft() {
        VulnabilityActivity activity = Robolectric.setupActivity(VulnabilityActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.one).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.two).getVisibility());
        activity.findViewById(R.id.defend2).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.two).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_ok).getVisibility());

        // A new instance starts with row two hidden, so a pressed defend button is remembered
        // across instances.
        activity = Robolectric.setupActivity(VulnabilityActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.two).getVisibility());
        // In this state, OK must stay hidden before each of the presses of defend9 to defend13 and
        // appear only after the last one.
        int[] rest = {R.id.defend9, R.id.defend10, R.id.defend11, R.id.defend12, R.id.defend13};
        for (int id : rest) {
            assertEquals(View.GONE, activity.findViewById(R.id.btn_ok).getVisibility());
            activity.findViewById(id).performClick();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_ok).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_ok).getVisibility());
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
