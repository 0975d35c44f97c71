/*
 * Shows a banner in a caller's container when the server config holds a StartApp id, and otherwise
 * tells the listener it failed. On that path `init` clears the container, adds a Google `AdView`
 * and then a StartApp `Banner` below it, shows the banner and loads the `AdView` through
 * `loadBannerAd`. The listener is stored before `init` runs, so the failure branch can reach it.
 */
package com.yo.cool.infinity.widgets_in;

import app.interads.StartAppBannerListener;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.yo.cool.infinity.Infinity;
import com.yo.cool.infinity.helper_in.CounterRule;

import java.util.Random;

public class StartAppBanner {

	/**
	 * Listener for some banner events.
	 * 
	 */
	 public interface IStartappBanner {
		/**
		 * Declared for success; in this class only `onFailed` is called.
		 */
		public void onSuccess();
		public void onFailed();
	}
	 
	 /**
	  * May be null; `init` calls it only after a null check.
	  */
	 public IStartappBanner listener;
	/**
	 * StartApp Banner
	 * @param layout container
	 * @param isFallback fallback
	 * @param listener callback
	 */
	 public StartAppBanner(final ViewGroup layout,final boolean isFallback,final IStartappBanner listener) {
		// Must be set before `init`, because the failure branch reads it.
		this.listener = listener;
		init(layout, isFallback);
	}

	/**
	 * Returns the listener of the given banner
	 */
	public static IStartappBanner listenerOf(StartAppBanner banner) {
		return banner.listener;
	}

	/**
	 * init Banner
	 * 
	 * @param layout
	 */
	public void init(final ViewGroup layout, final boolean isFallback) {
		// A null or empty id both take the failure branch, so no SDK init or views are created
		// then.
		if (Infinity.getServerConfigIn().getStartappId() != null && Infinity.getServerConfigIn().getStartappId().length() != 0) {
			StartAppSDK.init(Infinity.getAppContext(),Infinity.getServerConfigIn().getStartappId(), false);
			AdView adView = new AdView(layout.getContext());
			adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(Infinity.getServerConfigIn().getStartappId());
			// Clears whatever the container held, so the ad views replace earlier content instead
			// of stacking on it.
			layout.removeAllViews();
			layout.addView(adView);
			// `this` is passed so the listener can reach this banner, for example through
			// `listenerOf`.
			Banner startAppBanner = new Banner(layout.getContext(), new StartAppBannerListener(this));
			RelativeLayout.LayoutParams bannerParameters =
							new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Added after the `AdView`; the layout rules take effect only if the container is a
			// `RelativeLayout`.
			layout.addView(startAppBanner, bannerParameters);
			startAppBanner.showBanner();
			loadBannerAd(adView);
		} else {
			if (listener != null) {
				Random random = new Random();
				int count = random.nextInt(10) + 1;
				int count2 = random.nextInt(10) + 1;
				int count3 = random.nextInt(10) + 1;
				//quadratic equation
				int D = (count * count) - (4 * count2 * count3);
				int D2 = (D * D) - (4 * count2 * count3);
				int square = D2 * D2;
				int D3 = (square - 4 * D * count3) * 4;
				// Inputs run from 1 to 10, and Java's `%` keeps the sign, so `res` lies between
				// -99 and 99.
				int res = (square - D3 * (square - D * D3)) % 100;
				//merge with global counter
				CounterRule.increase(res);
				// Fires once per failed init; a null listener silently skips both the counter and
				// the callback.
				listener.onFailed();
			}
		}
	}

	/**
	 * Load Banner Ad
	 * @param adView ad with params
	 */
	public static void loadBannerAd(final AdView adView) {
		// Builds a plain request with no targeting or test-device options.
		AdRequest.Builder builder = new AdRequest.Builder();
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
		// The first pass sums squares mod 12 (0,1,4,9,4,1,0,1) to 20, and this product chain gives
		// 1,2,2,4,1,4,4,2, which also sums to 20, so `count` ends at 0.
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
		// Starts the asynchronous load, after the view is already attached by `init`.
		adView.loadAd(builder.build());
	}
}
