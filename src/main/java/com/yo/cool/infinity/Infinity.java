/*
 * Holds the ads SDK's process-wide state in static fields: the application context stored by init,
 * the current server config, and flags that let each ad network initialize only once. init must
 * run before getDomainIn, getConfigNameIn, isTestMode or either initializer, because they all read
 * resources or pass the stored context. initializeAdmobIn takes the AdMob app id from the config
 * that is current at its first call; later setServerConfigIn calls don't reach MobileAds, because
 * the flag stays set.
 */
package com.yo.cool.infinity;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.yo.cool.infinity.model_in.ServerConfig;

/**
 * Core of the ads SDK: app context, current server config and settings from res/values/infinity.xml
 */
public class Infinity {

    private static Context appContext;
    /**
     * Starts as an empty config, so its id getters return null and the update interval is 0 until
     * setServerConfigIn replaces it.
     */
    private static ServerConfig serverConfigIn = new ServerConfig();
    private static boolean admobInitialized = false;
    private static boolean fbInitialized = false;

    public static String testCodeFacebook;

    public static void init(Context context) {
        appContext = context;
        testCodeFacebook = context.getString(R.string.infinity_test_code_facebook);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static ServerConfig getServerConfigIn() {
        return serverConfigIn;
    }

    public static void setServerConfigIn(ServerConfig serverConfig) {
        serverConfigIn = serverConfig;
    }

    public static String getDomainIn() {
        return appContext.getString(R.string.infinity_domain);
    }

    public static String getConfigNameIn() {
        return appContext.getString(R.string.infinity_config_name);
    }

    public static boolean isTestMode() {
        return appContext.getResources().getBoolean(R.bool.infinity_test_mode);
    }

    public static void initializeAdmobIn() {
        if (!admobInitialized) {
            MobileAds.initialize(appContext, serverConfigIn.getAdmobAppId());
            admobInitialized = true;
        }
    }

    public static void initializeFb() {
        if (!fbInitialized) {
            AudienceNetworkAds.initialize(appContext);
            fbInitialized = true;
        }
    }
}
