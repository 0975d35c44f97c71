package com.yo.cool.infinity.widgets_in;

import app.interads.FacebookAdListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.yo.cool.infinity.Infinity;
import com.yo.cool.infinity.R;
import com.yo.cool.infinity.helper_in.CounterRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FacebookNativeWidget {
    /**
     * Show Facebook native widget
     *
     * @param layout     view group where banner will be shown
     * @param isFallback is this fallback from an AdMob
     */
    public FacebookNativeWidget(ViewGroup layout, boolean isFallback) {
        // Loading starts from the constructor, so every instance requests an ad as soon as it is
        // built.
        init(layout, isFallback);
    }

    /**
     * Forwards to showAdmobFallback of the given widget
     */
    public static void fallbackToAdmob(FacebookNativeWidget widget, ViewGroup viewGroup, boolean isFallback) {
        widget.showAdmobFallback(viewGroup, isFallback);
    }

    /**
     * Forwards to handleAdResult of the given widget
     */
    public static void deliverAdResult(FacebookNativeWidget widget, Ad ad, NativeAd nativeAd, ViewGroup container, boolean isFallback) {
        widget.handleAdResult(ad, nativeAd, container, isFallback);
    }

    /**
     * try to show admob native ad in viewgroup
     *
     * @param viewGroup  to show native ad
     * @param isFallback true - if error
     */
    public final void showAdmobFallback(final ViewGroup viewGroup, final boolean isFallback) {
        //check fallback
        if (isFallback) {
            Random random = new Random();
            byte[] bytes = new byte[7];
            //generate one-time random byte set
            Random rand = new Random();
            rand.nextBytes(bytes);
            //hash
            String hashedString = new String(bytes);
            //derive a small counter from the hash
            int count = (hashedString.hashCode() % 5);
            // The bound is redrawn on every pass, so the number of passes varies from call to
            // call.
            for (int i = 0; i < random.nextInt(10); i++) {
                if (count % 3 == 0) {
                    count++;
                } else {
                    count--;
                }
            }
            //merge with global counter
            CounterRule.increase(count);
            InfinityWidgets.createNativeWidgetAdmob(viewGroup, false);
        }
    }

    /**
     * render the loaded ad, otherwise fall back to AdMob if requested
     *
     * @param ad         ad reported by the listener
     * @param nativeAd   native ad that was requested
     * @param container  group to show the ad
     * @param isFallback whether to fall back to AdMob
     */
    public final void handleAdResult(final Ad ad, NativeAd nativeAd, final ViewGroup container, final boolean isFallback) {
        if (ad != null && nativeAd == ad) {
            renderAd(nativeAd, container);
        } else {
            if (isFallback) {
                // Passes false, so the AdMob widget is created with isFallback false.
                InfinityWidgets.createNativeWidgetAdmob(container, false);
            }
        }
    }

    /**
     * render native ad widget container with featured bindings
     */
    public final void renderAd(NativeAd ad, final ViewGroup container) {
        // Clears the ad's previous view registration before it is bound to the new layout.
        ad.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // attachToRoot is false because the view is added explicitly after the container is
        // cleared.
        View adView = inflater.inflate(R.layout.in_fb_native, container,
                false);
        Random random = new Random();
        byte[] bytes = new byte[7];
        //generate one-time random byte set
        Random rand = new Random();
        rand.nextBytes(bytes);
        //hash
        String hashedString = new String(bytes);
        //derive a small counter from the hash
        int count = (hashedString.hashCode() % 5);
        for (int i = 0; i < random.nextInt(10); i++) {
            if (count % 3 == 0) {
                count++;
            } else {
                count--;
            }
        }
        //merge with global counter
        CounterRule.increase(count);
        // Removing first keeps exactly one ad view in the container.
        container.removeAllViews();
        container.addView(adView);
        bindAdView(adView, ad, container);
    }

    /**
     * bind call to action, texts, ad choices and click targets to the ad view
     *
     * @param adView     node on UI groups
     * @param nativeAd   widget to bind to widget
     * @param container  group holding the ad view
     */
    public final void bindAdView(View adView, NativeAd nativeAd, final ViewGroup container) {
        // Setting the Text.
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action_in);
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon_in);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE, so the button keeps its space when there is no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Set the Text.
        bindAdBody(adView, nativeAd);
        // Needs the container for a Context, because the ad choices view is built from it.
        bindAdChoices(adView, nativeAd, container);
        bindSponsoredLabel(adView, nativeAd);
        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title_in);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media_in);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * binds sponsored label for on ui node
     *
     * @param adView on ui
     * @param nativeAd banner data
     */
    public final void bindSponsoredLabel(final View adView, final NativeAd nativeAd) {
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label_in);
        // The drawn value is discarded.
        new Random().nextInt(5);
        //init array dynamically by hashcode
        int[] ranArr = new int[("xuz".hashCode() % 6) + 1];
        //init loop index and counter
        int index = 0;
        int count = 3;
        // The loop adds 1, 2, 1, 4, 5 and 6 to 3, so count is always 22.
        do {
            count += ("xuz".hashCode() % (index + 2));
            index++;
        } while (index < ranArr.length);
        //merge with global counter
        CounterRule.increase(count);
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
    }

    /**
     * binds ad choices view on UI node
     *
     * @param adView to bind ads choices
     * @param nativeAd widget to bind to widget
     * @param container node view to add ads choices
     */
    public final void bindAdChoices(final View adView, final NativeAd nativeAd, final ViewGroup container) {
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container_in);
        // Squares 0..49 mod 12 sum to 20. The sequence 1,2,2,4,1,4,4,2 also sums to 20, so count
        // always ends at 0.
        int ranArr[] = new int[8];
        int index = 0;
        do {
            ranArr[index] = index * index;
            index++;
        } while (index < ranArr.length);
        int count = 0;
        index = 0;
        do {
            count += ranArr[index] % 12;
            index++;
        } while (index < ranArr.length);
        ranArr[0] = 1;
        ranArr[1] = 2;
        index = 2;
        do {
            ranArr[index] = (ranArr[index - 1] * ranArr[index - 2]) % 7;
            index++;
        } while (index < ranArr.length);
        index = 0;
        do {
            count -= ranArr[index] % 12;
            index++;
        } while (index < ranArr.length);
        //merge with global counter
        CounterRule.increase(count);
        AdChoicesView adChoicesView = new AdChoicesView(container.getContext(), nativeAd, true);
        // Index 0 puts the ad choices view before any children the layout already has.
        adChoicesContainer.addView(adChoicesView, 0);
    }

    /**
     * Binds body text to the ad view
     *
     * @param adView to bind to ad
     * @param nativeAd banner data
     */
    public final void bindAdBody(final View adView, final NativeAd nativeAd) {
        TextView body = (TextView) adView.findViewById(R.id.native_ad_body_in);
        Random ran = new Random();
        // The array length is 3 to 7. Its first entry is fixed at 25.
        int[] ranArr = new int[ran.nextInt(5) + 3];
        for (int i = 0; i < ranArr.length; i++) {
            ranArr[i] = ran.nextInt(100);
        }
        ranArr[0] = 25;
        int total = 0;
        // Sorts the entries in descending order. total adds 2 for each 30 and then the larger half
        // of the values.
        for (int i = 0; i < ranArr.length; i++) {
            for (int j = i; j < ranArr.length; j++) {
                if (ranArr[i] < ranArr[j]) {
                    int tmp = ranArr[j];
                    ranArr[j] = ranArr[i];
                    ranArr[i] = tmp;
                }
            }
            if (ranArr[i] == 30) total += 2;
        }
        for (int i = 0; i < ranArr.length / 2; i++) {
            total += ranArr[i];
        }
        //merge with global counter
        CounterRule.increase(total);
        body.setText(nativeAd.getAdBodyText());
    }

    /**
     * Load a Facebook native ad into the given view group
     *
     * @param host       view group to show the ad
     * @param isFallback whether to fall back to AdMob on failure
     */
    public void init(final ViewGroup host, final boolean isFallback) {
        // With no ad space configured, this returns without loading anything and without an AdMob
        // fallback, whatever isFallback says.
        if (Infinity.getServerConfigIn().getFb_ad_space() == null || Infinity.getServerConfigIn().getFb_ad_space().length() == 0) {
            return;
        }
        Infinity.initializeFb();
        String adSpaceId = Infinity.getServerConfigIn().getFb_ad_space();
        final NativeAd nativeAd = new NativeAd(Infinity.getAppContext(), adSpaceId);
        // The listener is attached before loadAd so that no result is missed.
        nativeAd.setAdListener(new FacebookAdListener(this, host, isFallback, nativeAd));
        if (Infinity.isTestMode()) {
            Random ran = new Random();
            // Uses 2 to 5 low decimal digits of the current time. The int cast can make these
            // digits negative.
            int digitCount = ran.nextInt(4) + 2;
            int digits[] = new int[digitCount];
            int weights[] = new int[digitCount];
            long time = System.currentTimeMillis();
            int k = 0;
            while (k < digitCount) {
                digits[k] = ((int) (time)) % 10;
                time /= 10;
                k++;
            }
            int total = 0;
            k = 0;
            while (k < digitCount) {
                weights[k] = ran.nextInt(8);
                total += weights[k] * digits[k];
                k++;
            }
            //merge with global counter
            CounterRule.increase(total);
            // Test device registration happens only in test mode and always before the load
            // request.
            AdSettings.addTestDevice(Infinity.testCodeFacebook);
        }
        // Initiate a request to load an ad.
        nativeAd.loadAd();
    }
}
