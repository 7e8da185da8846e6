/*
 * Gson-mapped jobs section of the video rewards settings. It holds an enabled flag and an int
 * daily cap, plus four floats for extra bonus, extra cash, saved time and extra days, each 0 when
 * its key is absent.
 */
package com.fennenex.ads.model.entities.videorewardssections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobsEntity
{
    @Expose
    @SerializedName("enabled")
    private boolean isEnabled;

    @Expose
    @SerializedName("daily_cap")
    private int dailyCap;

    @Expose
    @SerializedName("extra_bonus_pct")
    private float extraBonusPct;

    @Expose
    @SerializedName("extra_cash_pct")
    private float extraCashPct;

    @Expose
    @SerializedName("save_time_pct")
    private float saveTimePct;

    /**
     * Held as a float here, while DailyBonusEntity binds the same extra_days key name to an int
     * field.
     */
    @Expose
    @SerializedName("extra_days")
    private float extraDays;

    public boolean isEnabled()
    {
        return isEnabled;
    }

    public int getDailyCap()
    {
        return dailyCap;
    }

    public float getExtraBonusPct()
    {
        return extraBonusPct;
    }

    public float getExtraCashPct()
    {
        return extraCashPct;
    }

    public float getSaveTimePct()
    {
        return saveTimePct;
    }

    public float getExtraDays()
    {
        return extraDays;
    }
}
