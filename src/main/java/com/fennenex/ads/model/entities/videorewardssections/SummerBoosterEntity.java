/*
 * Gson-mapped summer booster section holding only an enabled flag, which is false when the key is
 * absent.
 */
package com.fennenex.ads.model.entities.videorewardssections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SummerBoosterEntity
{
    @Expose
    @SerializedName("enabled")
    private boolean isEnabled;

    public boolean isEnabled()
    {
        return isEnabled;
    }
}
