/*
 * Holds one ad network's JSON settings: an on/off number and a unique Android key.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TapjoyEntity {

    @Expose
    @SerializedName("abierto")
    private int isEnable;

    @Expose
    @SerializedName("key_unique_android")
    private String key;

    /**
     * Gives back the raw "abierto" int with no 0/1 test; the caller decides what counts as
     * enabled.
     */
    public int getIsEnable() {
        return isEnable;
    }

    public String getKey() {
        return key;
    }
}
