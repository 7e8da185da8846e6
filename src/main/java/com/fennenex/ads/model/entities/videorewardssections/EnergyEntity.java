/*
 * Gson-mapped energy section of the video rewards settings, with read-only getters. Unlike the
 * sibling entities, its flag comes from the JSON key isEnabled rather than enabled, so a JSON
 * object carrying only enabled leaves it false.
 */
package com.fennenex.ads.model.entities.videorewardssections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnergyEntity
{
    @Expose
    @SerializedName("isEnabled")
    private boolean isEnabled;

    @Expose
    @SerializedName("daily_cap")
    private int dailyCap;

    @Expose
    @SerializedName("extra_energy")
    private int extraEnergy;

    public boolean isEnabled()
    {
        return isEnabled;
    }

    public int getDailyCap()
    {
        return dailyCap;
    }

    public int getExtraEnergy()
    {
        return extraEnergy;
    }
}
