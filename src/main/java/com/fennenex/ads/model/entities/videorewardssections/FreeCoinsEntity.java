/*
 * Gson-mapped free coins section of the video rewards settings: an on/off flag from the enabled
 * key, a daily cap and an extra coins amount, each left at false or 0 when its key is absent.
 */
package com.fennenex.ads.model.entities.videorewardssections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeCoinsEntity
{
    @Expose
    @SerializedName("enabled")
    private boolean isEnabled;

    @Expose
    @SerializedName("daily_cap")
    private int dailyCap;

    @Expose
    @SerializedName("extra_coins")
    private int extraCoins;

    public boolean isEnabled()
    {
        return isEnabled;
    }

    public int getDailyCap()
    {
        return dailyCap;
    }

    public int getExtraCoins()
    {
        return extraCoins;
    }
}
