/*
 * Holds one ad network's JSON settings: an on/off flag plus an app id and an app signature.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChartboostEntity {

    @Expose
    @SerializedName("abierto")
    private int isEnable;

    @Expose
    @SerializedName("app_id_android")
    private String appId;

    @Expose
    @SerializedName("app_signature_android")
    private String appSignature;

    /**
     * True only when "abierto" is exactly 1; a missing key leaves the int at 0 and gives false.
     */
    public boolean isEnable() {
        return 1 == isEnable;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSignature() {
        return appSignature;
    }
}
