package com.yo.cool.infinity.widgets_in;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.yo.cool.infinity.activity_in.other.SaluteActivityIn;

public class InfinityWidgets {
    /**
     * Create AdMob Banner
     *
     * @param layout ViewGroup where should show banner
     */
    public static void createBannerAdmob(ViewGroup layout) {
        new AdmobBanner(layout);
    }

    /**
     * Create AdMob Native advanced Widget
     *
     * @param layout ViewGroup where should show widget
     */
    public static void createNativeWidgetAdmob(ViewGroup layout) {
        new AdmobNativeWidget(layout, true);
    }

    /**
     * Create AdMob Native advanced Widget with fallback
     *
     * @param layout ViewGroup where should show widget
     * @param isFallback Is fallback
     */
    public static void createNativeWidgetAdmob(ViewGroup layout, boolean isFallback) {
        new AdmobNativeWidget(layout, isFallback);
    }

    /**
     * Create Facebook Native Widget
     *
     * @param layout ViewGroup where should show widget
     */
    public static void createNativeWidgetFacebook(ViewGroup layout) {
        new FacebookNativeWidget(layout, true);
    }

    /**
     * Create Facebook Native Widget
     *
     * @param layout ViewGroup where should show widget
     * @param isFallback Is fallback
     */
    public static void createNativeWidgetFacebook(ViewGroup layout, boolean isFallback) {
        new FacebookNativeWidget(layout, isFallback);
    }

    /**
     * Create StartApp Banner
     *
     * @param layout ViewGroup where should show banner
     */
    public static void createStartAppBanner(ViewGroup layout, StartAppBanner.IStartappBanner listener) {
        // Always passes true. StartAppBanner.init reads isFallback but never uses it.
        new StartAppBanner(layout, true, listener);
    }

    /**
     * Create StartApp native Widget
     * @param layout ViewGroup where should show widget
     */
    public static void createStartAppNative(ViewGroup layout){
         new StartAppNativeWidget(layout);
    }

    /**
     * Show prize activity
     *
     * @param context container activity
     */
    public static void showPrizeActivity(Context context) {
        context.startActivity(new Intent(context, SaluteActivityIn.class));
    }
}
