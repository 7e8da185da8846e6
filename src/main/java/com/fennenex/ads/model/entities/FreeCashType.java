/*
 * Lists the free-cash item types, each with a string id that getFreeCashType matches.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum FreeCashType {

    UNKNOWN("NONE"),

    @Expose
    @SerializedName("videos")
    VIDEOS("videos");

    private final String value;

    FreeCashType(String value) {
        this.value = value;
    }

    public String getId() {
        return value;
    }

    /**
     * Matches typeStr against each id, ignoring case, so "VIDEOS" gives VIDEOS. "none" gives
     * UNKNOWN by its own id, and null or any other string falls through to UNKNOWN.
     */
    public static FreeCashType getFreeCashType(String typeStr) {
        for (FreeCashType footType : values()) {
            if (footType.getId().equalsIgnoreCase(typeStr)) {
                return footType;
            }
        }
        return UNKNOWN;
    }
}
