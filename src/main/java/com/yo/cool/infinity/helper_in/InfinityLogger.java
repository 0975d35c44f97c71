/*
 * Writes SDK debug messages to logcat under one shared tag; print puts each ServerConfig field on
 * its own indented line of a single log entry.
 */
package com.yo.cool.infinity.helper_in;

import android.util.Log;

import com.yo.cool.infinity.model_in.ServerConfig;

public class InfinityLogger {

    public static final String TAG = "Infinity";

    public static void logd(String message) {
        Log.d(TAG, message);
    }

    public static void print(ServerConfig config) {
        // A null config throws NullPointerException, since each getter is called on it directly.
        logd("ServerConfig::"
                + "\n   admob_app_id: " + config.getAdmobAppId()
                + "\n   admob_banner: " + config.getAdmobBanner()
                + "\n   admob_native: " + config.getAdmobNative()
                + "\n   fb_ad_space: " + config.getFb_ad_space()
                + "\n   startapp_id: " + config.getStartappId()
                + "\n   update_config_time: " + config.getUpdateConfigTime());
    }
}
