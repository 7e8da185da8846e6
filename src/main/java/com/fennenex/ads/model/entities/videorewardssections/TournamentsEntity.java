/*
 * Gson-mapped tournaments section of the video rewards settings: an enabled flag, an int daily cap
 * and an int extra_bonus, each left at false or 0 when its key is absent.
 */
package com.fennenex.ads.model.entities.videorewardssections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TournamentsEntity
{
    @Expose
    @SerializedName("enabled")
    private boolean isEnabled;

    @Expose
    @SerializedName("daily_cap")
    private int dailyCap;

    @Expose
    @SerializedName("extra_bonus")
    private int extraBonus;

    public boolean isEnabled()
    {
        return isEnabled;
    }

    public int getDailyCap()
    {
        return dailyCap;
    }

    public int getExtraBonus()
    {
        return extraBonus;
    }
}
