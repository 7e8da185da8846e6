/*
 * Holds one ad network's JSON settings: an "abierto" on/off flag, unit id strings for banner,
 * interstitial, newspaper and rewarded video slots, and a security token.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdmobEntity {

    /**
     * Kept as the raw JSON int; read it through isEnable, which turns it into a boolean.
     */
    @Expose
    @SerializedName("abierto")
    private int isEnable;

    @Expose
    @SerializedName("android_banner_key")
    private String bannerUnitId;

    @Expose
    @SerializedName("android_intestitial_key")
    private String interstitialUnitId;

    @Expose
    @SerializedName("android_newspaper_banner_key")
    private String newspaperUnitId;

    @Expose
    @SerializedName("android_intestitial_ganarpartido_key")
    private String winMatchInterstitialUnitId;

    @Expose
    @SerializedName("android_rewardedvideo_key")
    private String rewardedVideoUnitId;

    @Expose
    @SerializedName("securityToken")
    private String securityToken;

    /**
     * Only the exact value 1 turns the flag on. 0, 2 and -1 all give false, and so does a missing
     * key, which leaves the int at its default 0.
     */
    public boolean isEnable() {
        return 1 == isEnable;
    }

    public String getBannerUnitId() {
        return bannerUnitId;
    }

    public String getInterstitialUnitId() {
        return interstitialUnitId;
    }

    public String getNewspaperUnitId() {
        return newspaperUnitId;
    }

    public String getWinMatchInterstitialUnitId() {
        return winMatchInterstitialUnitId;
    }

    public String getRewardedVideoUnitId() {
        return rewardedVideoUnitId;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
