/*
 * Lists the free-coins item types, each carrying a lower-case string id that getFootType searches.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum FreeCoinsType {

    UNKNOWN("NONE"),

    @Expose
    @SerializedName("mail")
    MAIL("mail"),

    @Expose
    @SerializedName("facebook")
    FACEBOOK("facebook"),

    @Expose
    @SerializedName("ftb")
    FTB("ftb"),

    @Expose
    @SerializedName("supersonic")
    SUPERSONIC("supersonic"),

    @Expose
    @SerializedName("tapjoy")
    TAPJOY("tapjoy"),

    @Expose
    @SerializedName("videos")
    VIDEOS("videos");

    private final String value;

    FreeCoinsType(String value) {
        this.value = value;
    }

    public String getId() {
        return value;
    }

    /**
     * Does a linear search comparing typeStr with each id, ignoring case. "Tapjoy" gives TAPJOY
     * and "NONE" gives UNKNOWN by its own id. null or an unlisted string such as "ogury" also ends
     * at UNKNOWN.
     */
    public static FreeCoinsType getFootType(String typeStr) {
        for (FreeCoinsType footType : values()) {
            if (footType.getId().equalsIgnoreCase(typeStr)) {
                return footType;
            }
        }
        return UNKNOWN;
    }
}
