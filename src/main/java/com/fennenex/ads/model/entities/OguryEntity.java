/*
 * Holds one ad network's JSON settings: an on/off flag and an interstitial key.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OguryEntity {

    @Expose
    @SerializedName("abierto")
    private int isEnable;

    @Expose
    @SerializedName("interstitial_key_android")
    private String unitKey;

    /**
     * True only when "abierto" is exactly 1; otherwise false.
     */
    public boolean isEnable() {
        return 1 == isEnable;
    }

    public String getUnitKey() {
        return unitKey;
    }

}
