/*
 * Holds the daily bonus section of the video rewards settings as Gson maps it from JSON, each
 * field bound to the key in its @SerializedName and exposed through a read-only getter. A key
 * missing from the JSON leaves its field at the Java default: false, 0 or 0.0f.
 */
package com.fennenex.ads.model.entities.videorewardssections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyBonusEntity
{
    @Expose
    @SerializedName("enabled")
    private boolean enabled;

    @Expose
    @SerializedName("daily_cap")
    private int dailyCap;

    @Expose
    @SerializedName("extra_cash")
    private int extraCash;

    @Expose
    @SerializedName("extra_coins")
    private int extraCoins;

    @Expose
    @SerializedName("extra_days")
    private int extraDays;

    @Expose
    @SerializedName("extra_bonus_pct")
    private float extraBonusPct;

    public boolean isEnabled()
    {
        return enabled;
    }

    public int getDailyCap()
    {
        return dailyCap;
    }

    public int getExtraCash()
    {
        return extraCash;
    }

    public int getExtraCoins()
    {
        return extraCoins;
    }

    public int getExtraDays()
    {
        return extraDays;
    }

    public float getExtraBonusPct()
    {
        return extraBonusPct;
    }
}
