/*
 * Gson-mapped jobs acceleration section of the video rewards settings, read through getters. It
 * holds an enabled flag, a daily cap, an accel_pct percentage kept as a whole number, and a
 * min_sec to max_sec pair.
 */
package com.fennenex.ads.model.entities.videorewardssections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobsAccelEntity
{
    @Expose
    @SerializedName("enabled")
    private boolean isEnabled;

    @Expose
    @SerializedName("daily_cap")
    private int dailyCap;

    @Expose
    @SerializedName("accel_pct")
    private int accelPct;

    /**
     * The two bounds arrive as separate keys, and no ordering between them is checked here.
     */
    @Expose
    @SerializedName("min_sec")
    private int minSec;

    @Expose
    @SerializedName("max_sec")
    private int maxSec;

    public int getDailyCap()
    {
        return dailyCap;
    }

    public int getAccelPct()
    {
        return accelPct;
    }

    public int getMinSec()
    {
        return minSec;
    }

    public int getMaxSec()
    {
        return maxSec;
    }

    public boolean isEnabled()
    {
        return isEnabled;
    }
}
