/*
 * Holds the "desktop_free_coins_button" JSON settings: an on/off int and a
 * DesktopFreeCoinsButtonType.
 */
package com.fennenex.ads.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesktopFreeCoinsButtonEntity {

    @SerializedName("abierto")
    @Expose
    private int enabled;

    @SerializedName("type")
    @Expose
    private DesktopFreeCoinsButtonType type;

    /**
     * Returns the raw "abierto" number with no test against 1, so callers decide what counts as
     * enabled. The setters let both values be replaced after parsing.
     */
    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public DesktopFreeCoinsButtonType getType() {
        return type;
    }

    public void setType(DesktopFreeCoinsButtonType type) {
        this.type = type;
    }
}
