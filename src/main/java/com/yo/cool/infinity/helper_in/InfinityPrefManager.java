/*
 * Lazily created singleton that stores SDK values in the app's default SharedPreferences. Each
 * call fetches those preferences again from the context that Infinity.init stored, so
 * Infinity.init must run first.
 */
package com.yo.cool.infinity.helper_in;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.yo.cool.infinity.Infinity;

/**
 * SDK values kept in the default preferences
 */
public class InfinityPrefManager {

    private static InfinityPrefManager instance;

    public static InfinityPrefManager getInstanceIn() {
        if (instance == null) {
            instance = new InfinityPrefManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(Infinity.getAppContext());
    }

    public long getTimeConfigUpdatedIn() {
        // Returns 0 when the key has never been written.
        return prefs().getLong("infinity_TIME_CONFIG_UPDATED", 0);
    }

    public void setTimeConfigUpdatedIn(long time) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value in memory.
        prefs().edit().putLong("infinity_TIME_CONFIG_UPDATED", time).apply();
    }

    public void setAdsDisabled(boolean disabled) {
        prefs().edit().putBoolean("infinity_ADS_DISABLED", disabled).apply();
    }
}
