/*
 * Holds one ad network's JSON settings: an on/off number and an Android key.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupersonicEntity {

    @Expose
    @SerializedName("abierto")
    private int isEnable;

    @Expose
    @SerializedName("key_android")
    private String key;

    /**
     * Returns the raw int rather than a boolean, so callers must test the value themselves, for
     * example against 1.
     */
    public int isEnable() {
        return isEnable;
    }

    public String getKey() {
        return key;
    }
}
