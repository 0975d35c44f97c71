/*
 * Defines the fixed event names reported for each ad network, for the ad manager and for the
 * no-ads case, and passes an event name on to Flurry analytics. Callers hand one of these
 * constants, or any other string, to sendEvent, which writes it to the debug log through
 * InfinityLogger before logging it with Flurry. The class keeps no state beyond the constants.
 */
package com.yo.cool.infinity.helper_in;

import com.flurry.android.FlurryAgent;

/**
 * current class logs events and sends them to Flurry analytics service
 */
public class AnalAgent {
	//ADS
	public static final String ANALEVENT_ADS_IMPRESSION 			= "gs_impression_in";
	public static final String ANALEVENT_UNIQUE_GS_IMPR 			= "gs_unique_gs_impr_in";
    public static final String ANALEVENT_CHROME_NO_BROWSER = "chrome_no_browser_on_phone_in";
	public static final String ANALEVENT_CHROME_LOAD 			    = "chrome_loading_in";
    public static final String ANALEVENT_CHROME_IMPRESSION = "chrome_impression_in";
	public static final String ANALEVENT_ADMOB_IMPRESSION			= "admob_impression_in";
	public static final String ANALEVENT_ADMOB_IMPRESSIONLOADED	= "admob_real_impression_in";
	public static final String ANALEVENT_ADMOB_LOAD				= "admob_loading_in";
	public static final String ANALEVENT_ADMOB_FAIL				= "admob_fail_in";

    public static final String ANALEVENT_ADMOB_NATIVEINTER_IMPRESSION = "admob_nativeinter_impression_in";
    public static final String ANALEVENT_ADMOB_NATIVEINTER_LOAD = "admob_nativeinter_loading_in";
    public static final String ANALEVENT_ADMOB_NATIVEINTER_FAIL = "admob_nativeinter_fail_in";
	public static final String ANALEVENT_CHROME_OPEN_IN_OTHER_BROWSER = "other_browser_opened_in";
	public static final String ANALEVENT_FB_IMPRESSION 			= "fb_impression_in";
	public static final String ANALEVENT_FB_LOAD 					= "fb_loading_in";
	public static final String ANALEVENT_FB_FAIL 					= "fb_fail_in";
	public static final String ANALEVENT_UNITY_ADS_IMPRESSION      = "unity_impression_in";
	public static final String ANALEVENT_UNITY_ADS_LOAD 			= "unity_loading_in";
	public static final String ANALEVENT_UNITY_ADS_FAIL 			= "unity_fail_in";

	/**
	 * Unlike the other names in this class, these four end in a bare underscore instead of the _in
	 * suffix.
	 */
	public static final String EVENT_STARTAPP_IMPRESSION			= "startapp_impression_";
	public static final String EVENT_STARTAPP_LOAD					= "startapp_loading_";
	public static final String EVENT_STARTAPP_FAIL					= "startapp_fail_";
	public static final String EVENT_STARTAPP_AD_CLICKED			= "startapp_add_clicked_";

    //AdsManager
    public static final String ANALEVENT_AdsManager_recentlyWasAd  = "ad_was_recenly(1h)_in";

    public static final String ANALEVENT_NO_ADS_AVAILIABLE   = "no_ads_at_all_in";
	
	/**
	 * The local log line comes first, so the event is recorded even when the Flurry call fails.
	 * Only a NullPointerException thrown by FlurryAgent.logEvent is swallowed; any other runtime
	 * exception still reaches the caller.
	 */
	public static void sendEvent(String event) {
		
		InfinityLogger.logd(event);
		try{
			FlurryAgent.logEvent(event);
		}catch(NullPointerException ex){
			//nothing to do here
		}
		
	}
}
