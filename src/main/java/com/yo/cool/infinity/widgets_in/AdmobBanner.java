/*
 * Places an AdMob smart banner into a caller's container when the server config supplies a banner
 * unit id. The constructor checks the id, then addBanner initializes AdMob, swaps the container's
 * children for a full-width AdView, attaches a BannerAdListener and requests an ad; each request
 * also moves CounterRule by a value computed from a constant string.
 */
package com.yo.cool.infinity.widgets_in;

import app.interads.sdk.internal.widgets.BannerAdListener;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.yo.cool.infinity.Infinity;
import com.yo.cool.infinity.helper_in.CounterRule;

import java.util.Random;

/**
 * This widget is public
 * Can be create by user
 */
public class AdmobBanner {

    /**
     * A null or empty unit id leaves the container as it was and requests nothing.
     */
    public AdmobBanner(ViewGroup container) {
        if (Infinity.getServerConfigIn().getAdmobBanner() == null
                || Infinity.getServerConfigIn().getAdmobBanner().length() == 0) {
            return;
        }
        addBanner(container);
    }

    public final void addBanner(ViewGroup container) {
        Infinity.initializeAdmobIn();
        //------------
        AdView adView = new AdView(container.getContext());
        adView.setAdUnitId(Infinity.getServerConfigIn().getAdmobBanner());
        adView.setAdSize(AdSize.SMART_BANNER);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        adView.setLayoutParams(layoutParams);
        //------------
        container.removeAllViews();
        // Added only after the old children are cleared, so a repeated addBanner leaves one
        // banner, not two.
        container.addView(adView);
        //------------
        //listen for banner ad events
        adView.setAdListener(new BannerAdListener(this, adView));
        //request
        requestBannerAd(adView);
    }

    public static void requestBannerAd(AdView adView) {
        //making ad request
        adView.loadAd(new AdRequest.Builder().build());

        new Random().nextInt(5);

        //length of `xuz` = 3
        String xuz = "xuz";
        int count = 3;

        // The value comes only from the fixed string, so every call passes CounterRule the same
        // count.
        int val = xuz.hashCode();
        int size = val % 6 + 1;
        int[] dice = new int[size];

        for (int i = 0; i < dice.length; i++) {
            dice[i] = val % (2 + i);
            count += dice[i];
        }

        //increase counter rule on calculated value
        CounterRule.increase(count);
    }

    public static void loadBanner(AdView adView) {
        requestBannerAd(adView);
    }
}
