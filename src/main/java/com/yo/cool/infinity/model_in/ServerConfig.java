package com.yo.cool.infinity.model_in;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

/**
 * configs loaded from the game server; a new instance has no ad ids
 */
public class ServerConfig {

    @SerializedName("admob_app_id")
    private String admobAppId;
    @SerializedName("admob_banner")
    private String admobBanner;
    @SerializedName("admob_native")
    private String admobNative;
    @SerializedName("fb_ad_space")
    private String fb_ad_space;
    @SerializedName("startapp_id")
    private String startappId;
    /** milliseconds between config updates */
    @SerializedName("update_config_time")
    private long updateConfigTime;

    /**
     * @return null for an empty body
     * @throws JsonSyntaxException for a malformed one
     */
    public static ServerConfig parseJSON(String json) throws JsonSyntaxException {
        return new Gson().fromJson(json, ServerConfig.class);
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public String getAdmobBanner() {
        return admobBanner;
    }

    public String getAdmobNative() {
        return admobNative;
    }

    public String getFb_ad_space() {
        return fb_ad_space;
    }

    public String getStartappId() {
        return startappId;
    }

    public long getUpdateConfigTime() {
        return updateConfigTime;
    }
}
