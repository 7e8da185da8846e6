/*
 * Holds one ad network's JSON settings: an on/off flag, an Android key and a security token.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobusiEntity {

    @Expose
    @SerializedName("abierto")
    private int isEnable;

    @Expose
    @SerializedName("android_key")
    private String unitKey;

    @Expose
    @SerializedName("securityToken")
    private String securityToken;

    /**
     * True only when "abierto" is exactly 1; any other number, or a missing key leaving 0, gives
     * false.
     */
    public boolean isEnable() {
        return 1 == isEnable;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
