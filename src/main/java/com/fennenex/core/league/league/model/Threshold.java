/*
 * Holds the minimum and maximum number of seconds for changing a tactic, read from the "min" and
 * "max" JSON keys.
 */
package com.fennenex.core.league.league.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Threshold implements Serializable {
    @Expose
    @SerializedName("min")
    private int minSecondsToChangeTactic;
    @Expose
    @SerializedName("max")
    private int maxSecondsToChangeTactic;

    /**
     * Not mapped from JSON and has no getter. The constructor stamps the creation time in epoch
     * milliseconds. Because the field is not transient, the value is written into the cached blob
     * and survives deserialization.
     */
    private long lastUpdate;

    private static final long serialVersionUID = 8818841211445736292L;

    public int getMinSecondsToChangeTactic() {
        return minSecondsToChangeTactic;
    }

    public int getMaxSecondsToChangeTactic() {
        return maxSecondsToChangeTactic;
    }

    public Threshold(){
        lastUpdate = System.currentTimeMillis();
    }
}
