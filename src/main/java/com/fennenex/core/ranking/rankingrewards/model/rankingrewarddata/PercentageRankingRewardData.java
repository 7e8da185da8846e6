/*
 * Ranking reward tier that holds an integer percentage read from "porcentaje"; it is 0 when the
 * key is missing.
 */
package com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PercentageRankingRewardData extends RankingRewardData {
    private static final long serialVersionUID = 784520323314245100L;

    @SerializedName("porcentaje")
    @Expose
    private int percentage;

    public int getPercentage() {
        return percentage;
    }
}
