// Stand-in for the Flurry analytics SDK's FlurryAgent: events are written to the log only
package com.flurry.android;

import android.util.Log;

public class FlurryAgent {
    public static void logEvent(String eventId) {
        Log.i("FlurryAgent", eventId);
    }
}
