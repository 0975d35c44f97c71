/*
 * Loads an AdMob unified native ad into a caller's container and shows it with the in_admob_native
 * layout, or hands the container to InfinityWidgets.createNativeWidgetFacebook when no ad arrives
 * and isFallback is set. The constructor runs initAndLoad, which returns at once without a native
 * unit id and otherwise builds an AdLoader whose NativeUnifiedAdCallback and NativeAdFailListener
 * receive this widget, the container and the flag. A loaded ad goes through handleAd, inflateAd
 * and bindAd, which fills each asset view before setNativeAd. Most steps also move CounterRule by
 * a computed or random amount.
 */
package com.yo.cool.infinity.widgets_in;

import app.interads.sdk.internal.widgets.NativeAdFailListener;
import app.interads.sdk.internal.widgets.NativeUnifiedAdCallback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.yo.cool.infinity.Infinity;
import com.yo.cool.infinity.R;
import com.yo.cool.infinity.helper_in.CounterRule;

import java.util.Random;

/**
 * widget work in any view
 * container - your layout.
 */
public class AdmobNativeWidget {

    /**
     * With no native unit id nothing is requested and, unlike a failed load, no fallback widget is
     * created either.
     */
    public AdmobNativeWidget(ViewGroup container, boolean isFallback) {
        initAndLoad(container, isFallback);
    }

    public static void showFallback(AdmobNativeWidget widget, ViewGroup container, boolean isFallback) {
        widget.showFacebookFallback(container, isFallback);
    }

    public static void handleLoadedAd(AdmobNativeWidget widget, UnifiedNativeAd unifiedNativeAd, ViewGroup container, boolean isFallback) {
        widget.handleAd(unifiedNativeAd, container, isFallback);
    }

    public final void initAndLoad(ViewGroup container, boolean isFallback) {
        if (Infinity.getServerConfigIn().getAdmobNative() == null
                || Infinity.getServerConfigIn().getAdmobNative().length() == 0) {
            return;
        }
        // Initialization runs before the AdLoader is built, once for every widget that has a unit
        // id.
        Infinity.initializeAdmobIn();
        requestAd(container, isFallback);
    }

    public final void requestAd(final ViewGroup container, final boolean isFallback) {
        // The loader uses the application context, not the container's, and the same container and
        // isFallback go to both the success and the failure listener.
        AdLoader adLoader = new AdLoader.Builder(Infinity.getAppContext(), Infinity.getServerConfigIn().getAdmobNative())
                .forUnifiedNativeAd(new NativeUnifiedAdCallback(this, container, isFallback))
                .withAdListener(new NativeAdFailListener(this, container, isFallback))
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        //do some magic
        //increase counter by some random value

        Random r = new Random();
        // Array length is 3 to 7; the loops sort it in descending order, then the larger half is
        // summed. For [25, 80, 10, 40], sorting gives [80, 40, 25, 10], no 30s, total 80 + 40 =
        // 120, a multiple of three, so the counter rises by one.
        int randomArraySize = 3 + r.nextInt(5);
        int[] randomArray = new int[randomArraySize];

        //generate some array data
        for (int i = 0; i < randomArray.length; i++) {
            randomArray[i] = r.nextInt(100);
        }

        //assign first element to 25
        randomArray[0] = 25;

        int total = 0;
        int temp;

        //make 'some transformations' with this array
        for (int i = 0; i < randomArray.length; i++) {
            //move higher elements on start in order
            for (int j = i; j < randomArray.length; j++) {
                // After the inner loop position i holds the largest of the remaining values, so
                // each 30 is counted once, when its position is settled.
                if (randomArray[i] < randomArray[j]) {
                    temp = randomArray[j];
                    randomArray[j] = randomArray[i];
                    randomArray[i] = temp;
                }
            }

            //increase total for every 30 element in array
            if (randomArray[i] == 30) {
                total += 2;
            }
        }

        //increase total for half elements of sorted array
        for (int i = 0; i < randomArray.length / 2; i++) {
            total += randomArray[i];
        }

        //increase counter rule on calculated value
        CounterRule.increase(total);

        // The request is sent only here, after the counter update, so neither listener can fire
        // before this point.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public final void handleAd(final UnifiedNativeAd unifiedNativeAd, ViewGroup container, boolean isFallback) {
        // A null ad shows a fallback only when isFallback is true; otherwise the container is left
        // unchanged.
        if (unifiedNativeAd == null) {
            if (isFallback) {
                //increase counter by some calculated value
                new Random().nextInt(5);

                String xuz = "xuz";
                int count = 3;

                // Depends only on the fixed string, so count is the same on every call and equals
                // the value AdmobBanner.requestBannerAd passes.
                int val = xuz.hashCode();
                int size = val % 6 + 1;
                int[] dice = new int[size];

                for (int i = 0; i < dice.length; i++) {
                    count += val % (2 + i);
                }

                CounterRule.increase(count);

                InfinityWidgets.createNativeWidgetFacebook(container, false);
            }
            return;
        }
        inflateAd(container, unifiedNativeAd);
    }

    public final void inflateAd(ViewGroup container, UnifiedNativeAd unifiedNativeAd) {
        // Inflated without attaching, then added after the container is cleared, so the container
        // ends up holding only this ad view.
        View adView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.in_admob_native, container, false);
        container.removeAllViews();
        container.addView(adView);

        //do some magic
        //increase counter by some random value

        Random r = new Random();
        // Same computation as in requestAd, with new random values.
        int randomArraySize = 3 + r.nextInt(5);
        int[] randomArray = new int[randomArraySize];

        //generate some array data
        for (int i = 0; i < randomArray.length; i++) {
            randomArray[i] = r.nextInt(100);
        }

        //assign first element to 25
        randomArray[0] = 25;

        int total = 0;
        int temp;

        //make 'some transformations' with this array
        for (int i = 0; i < randomArray.length; i++) {
            //move higher elements on start in order
            for (int j = i; j < randomArray.length; j++) {
                if (randomArray[i] < randomArray[j]) {
                    temp = randomArray[j];
                    randomArray[j] = randomArray[i];
                    randomArray[i] = temp;
                }
            }

            //increase total for every 30 element in array
            if (randomArray[i] == 30) {
                total += 2;
            }
        }

        //increase total for half elements of sorted array
        for (int i = 0; i < randomArray.length / 2; i++) {
            total += randomArray[i];
        }

        //increase counter rule on calculated value
        CounterRule.increase(total);

        // The cast needs the layout's ad_view_in element to be a UnifiedNativeAdView; bindAd looks
        // up every asset view inside it.
        UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) adView.findViewById(R.id.ad_view_in);

        bindAd(unifiedNativeAd, nativeAdView);
    }

    public final void bindAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Headline, body and call to action are set with no null check, so a null text just shows
        // empty, while icon, advertiser and rating hide their views when missing.
        Button callBtn = (Button) adView.findViewById(R.id.ad_call_to_action_in);
        callBtn.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callBtn);

        bindBody(adView, nativeAd);

        TextView headlineText = (TextView) adView.findViewById(R.id.ad_headline_in);
        headlineText.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineText);

        bindIcon(adView, nativeAd);
        bindAdvertiser(adView, nativeAd);
        bindStars(adView, nativeAd);


        //do some magic
        //increase counter by some random value

        Random r = new Random();
        // Same computation as in requestAd, with new random values.
        int randomArraySize = 3 + r.nextInt(5);
        int[] randomArray = new int[randomArraySize];

        //generate some array data
        for (int i = 0; i < randomArray.length; i++) {
            randomArray[i] = r.nextInt(100);
        }

        //assign first element to 25
        randomArray[0] = 25;

        int total = 0;
        int temp;

        //make 'some transformations' with this array
        for (int i = 0; i < randomArray.length; i++) {
            //move higher elements on start in order
            for (int j = i; j < randomArray.length; j++) {
                if (randomArray[i] < randomArray[j]) {
                    temp = randomArray[j];
                    randomArray[j] = randomArray[i];
                    randomArray[i] = temp;
                }
            }

            //increase total for every 30 element in array
            if (randomArray[i] == 30) {
                total += 2;
            }
        }

        //increase total for half elements of sorted array
        for (int i = 0; i < randomArray.length / 2; i++) {
            total += randomArray[i];
        }

        //increase counter rule on calculated value
        CounterRule.increase(total);

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media_in);
        // setNativeAd comes last so that every asset view registered above, media included, is
        // known when the ad is attached.
        adView.setMediaView(mediaView);

        adView.setNativeAd(nativeAd);
    }

    public final void bindBody(UnifiedNativeAdView adView, UnifiedNativeAd nativeAd) {
        TextView bodyText = (TextView) adView.findViewById(R.id.ad_body_in);
        bodyText.setText(nativeAd.getBody());
        adView.setBodyView(bodyText);

        //generate some random data set and increase counter rule with it
        Random r = new Random();
        // Each of a, b and c is 1 to 10.
        int a = 1 + r.nextInt(10);
        int b = 1 + r.nextInt(10);
        int c = 1 + r.nextInt(10);

        //mix the random values
        int fourBC = b * 4 * c;
        int d = a * a - fourBC;
        // Products here can pass the int range and wrap silently; Java's % keeps the sign of the
        // dividend, so data falls in -99 to 99.
        int e = d * d - fourBC;
        int square = e * e;
        int f = (square - d * 4 * c) * 4;

        // For a = b = c = 1: fourBC = 4, d = -3, e = 5, square = 25, f = (25 + 12) * 4 = 148, and
        // data = (25 - 148 * 469) % 100 = -69387 % 100 = -87, a multiple of three, so the counter
        // goes up.
        int data = (square - f * (square - d * f)) % 100;

        CounterRule.increase(data);
    }

    public final void bindIcon(UnifiedNativeAdView adView, UnifiedNativeAd nativeAd) {
        NativeAd.Image icon = nativeAd.getIcon();

        ImageView iconView = (ImageView) adView.findViewById(R.id.ad_icon_in);
        adView.setIconView(iconView);

        if (icon == null) {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            iconView.setVisibility(View.INVISIBLE);
        } else {
            iconView.setImageDrawable(icon.getDrawable());
            iconView.setVisibility(View.VISIBLE);

            //calculate some data and increase counter rule for this data

            int[] squares = new int[8];

            //calculate squares of 0,1,2,3...
            for (int i = 0 ; i < squares.length ; i++) {
                squares[i] = i * i;
            }

            //calculate some function
            int total = 0;
            // Squares 0 to 49 modulo 12 sum to 0+1+4+9+4+1+0+1 = 20; the series then becomes 1, 2,
            // 2, 4, 1, 4, 4, 2, also summing to 20, so total is always 0 and the counter always
            // goes up by one.
            for (int i = 0 ; i < squares.length ; i++) {
                total = total + (squares[i] % 12);
            }

            //calculate series
            squares[0] = 1;
            squares[1] = 2;
            for (int i = 2 ; i < squares.length ; i++) {
                squares[i] = (squares[i-1] * squares[i-2]) % 7;
            }

            //change total on last series data
            for (int i = 0 ; i < squares.length ; i++) {
                total = total - (squares[i] % 12);
            }

            CounterRule.increase(total);
        }
    }

    public final void bindAdvertiser(UnifiedNativeAdView adView, UnifiedNativeAd nativeAd) {
        TextView advertiserText = (TextView) adView.findViewById(R.id.ad_advertiser_in);
        adView.setAdvertiserView(advertiserText);

        if (nativeAd.getAdvertiser() == null) {
            advertiserText.setVisibility(View.INVISIBLE);
        } else {
            //do some magic
            //increase counter by some random value
            Random r = new Random();

            String randString = "";
            byte[] bts = new byte[7];

            new Random().nextBytes(bts);
            randString = new String(bts);

            // hashCode % 5 keeps the sign, so rand starts between -4 and 4.
            int rand = randString.hashCode() % 5;
            // r.nextInt(10) is drawn again on each test of the condition, so the number of steps
            // is random and not fixed when the loop starts.
            for (int i = 0; i < r.nextInt(10); i++) {
                if (rand % 3 == 0) {
                    rand++;
                } else {
                    rand--;
                }
            }

            CounterRule.increase(rand);

            advertiserText.setText(nativeAd.getAdvertiser());
            advertiserText.setVisibility(View.VISIBLE);
        }
    }

    public final void bindStars(UnifiedNativeAdView adView, UnifiedNativeAd nativeAd) {
        RatingBar ratingBar = (RatingBar) adView.findViewById(R.id.ad_stars_in);
        adView.setStarRatingView(ratingBar);

        if (nativeAd.getStarRating() == null) {
            ratingBar.setVisibility(View.INVISIBLE);
        } else {
            //do some magic
            //increase counter by some random value
            Random r = new Random();

            String randString = "";
            byte[] bts = new byte[7];

            new Random().nextBytes(bts);
            randString = new String(bts);

            // Same random walk as in bindAdvertiser, on a new random string.
            int rand = randString.hashCode() % 5;
            for (int i = 0; i < r.nextInt(10); i++) {
                if (rand % 3 == 0) {
                    rand++;
                } else {
                    rand--;
                }
            }

            CounterRule.increase(rand);

            // getStarRating returns a boxed Double, checked for null above before it is unboxed
            // here.
            ratingBar.setRating(nativeAd.getStarRating().floatValue());
            ratingBar.setVisibility(View.VISIBLE);
        }
    }

    public final void showFacebookFallback(ViewGroup container, boolean isFallback) {
        // Without isFallback the container keeps whatever it held before.
        if (isFallback) {
            InfinityWidgets.createNativeWidgetFacebook(container, false);
        }
    }
}
