/*
 * Gson-mapped matches section of the video rewards settings: an enabled flag, an int daily cap and
 * a float extra_cash_pct, defaulting to false, 0 and 0.0f when their keys are absent.
 */
package com.fennenex.ads.model.entities.videorewardssections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchesEntity
{
    @Expose
    @SerializedName("enabled")
    private boolean isEnabled;

    @Expose
    @SerializedName("daily_cap")
    private int dailyCap;

    @Expose
    @SerializedName("extra_cash_pct")
    private float extraCashPct;

    public boolean isEnabled()
    {
        return isEnabled;
    }

    public int getDailyCap()
    {
        return dailyCap;
    }

    public float getExtraCashPct()
    {
        return extraCashPct;
    }
}
