/*
 * Application that keeps one process-wide User in a static field. onCreate restores the user from
 * the JSON string in the "app_user" preferences, or creates a fresh User when none is saved, then
 * starts the Infinity ads SDK and GSLoader. Changes to the user reach storage only when update()
 * is called.
 */
package com.lorvanex.forandroid.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.yo.cool.infinity.Infinity;
import com.yo.cool.infinity.helper_in.GSLoader;

/**
 * Loads the user and starts the ads SDK.
 */
public class App extends Application {

    private static final String PREFS = "app_user";
    private static final String KEY_USER = "user";

    private static App instance;
    private static User currentUser;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before prefs() is first used, since prefs() reads it.
        instance = this;
        String json = prefs().getString(KEY_USER, null);
        currentUser = json == null ? new User() : new Gson().fromJson(json, User.class);
        Infinity.init(this);
        GSLoader.update();
    }

    private static SharedPreferences prefs() {
        return instance.getSharedPreferences(PREFS, MODE_PRIVATE);
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    /**
     * Saves the current user.
     */
    public static void update() {
        prefs().edit().putString(KEY_USER, new Gson().toJson(currentUser)).apply();
    }
}
