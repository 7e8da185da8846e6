/*
 * Carries the list of ranking reward tiers that Gson reads from the JSON key "premios"; each tier
 * is a RankingRewardData, and the list stays null when the key is absent.
 */
package com.fennenex.core.ranking.rankingrewards.model;

import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RankingRewardsEntity implements Serializable {
    private static final long serialVersionUID = 7017822248541532199L;

    @SerializedName("premios")
    @Expose
    private List<RankingRewardData> rewards = null;

    public List<RankingRewardData> getRewards() {
        return rewards;
    }
}
