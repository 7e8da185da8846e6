/*
 * Lists the free-coins button kinds, each carrying a string id that getType searches.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum DesktopFreeCoinsButtonType {

    UNKNOWN("unknown"),

    @Expose
    @SerializedName("desktop_free_coins_videos")
    VIDEOS("desktop_free_coins_button_videos"),

    @Expose
    @SerializedName("desktop_free_coins_tapjoy")
    TAPJOY("desktop_free_coins_button_tapjoy");

    private final String value;

    DesktopFreeCoinsButtonType(String value) {
        this.value = value;
    }

    public String getId() {
        return value;
    }

    public static DesktopFreeCoinsButtonType getType(String id) {
        for (DesktopFreeCoinsButtonType v : values()) {
            if (v.getId().equals(id)) {
                return v;
            }
        }
        return UNKNOWN;
    }
}
