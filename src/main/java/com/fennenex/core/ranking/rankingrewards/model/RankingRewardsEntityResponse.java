/*
 * Wraps the server reply for ranking rewards: Gson maps its "Ranking" object to a
 * RankingRewardsEntity, and the getter returns null when that object is missing.
 */
package com.fennenex.core.ranking.rankingrewards.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RankingRewardsEntityResponse extends ServerResponse {
    private static final long serialVersionUID = -9007205085888522162L;

    @SerializedName("Ranking")
    @Expose
    RankingRewardsEntity rankingRewardsEntity;

    public RankingRewardsEntity getRankingRewardsEntity() {
        return rankingRewardsEntity;
    }
}
