/*
 * Lists the free-energy item types, each with a string id that getFootType matches.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum FreeEnergyType {

    UNKNOWN("NONE"),

    @Expose
    @SerializedName("videos")
    VIDEOS("videos");

    private final String value;

    FreeEnergyType(String value) {
        this.value = value;
    }

    public String getId() {
        return value;
    }

    /**
     * Matches typeStr against each id, ignoring case: "Videos" gives VIDEOS. null or an unlisted
     * string ends at UNKNOWN, as does "none" through UNKNOWN's own id.
     */
    public static FreeEnergyType getFootType(String typeStr) {
        for (FreeEnergyType footType : values()) {
            if (footType.getId().equalsIgnoreCase(typeStr)) {
                return footType;
            }
        }
        return UNKNOWN;
    }
}
