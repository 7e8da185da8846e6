/*
 * Abstract base for a ranking reward tier: a tier type from "tipo" plus the list of gift bonuses
 * from "premios", which is null when absent.
 */
package com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata;

import com.fennenex.core.ranking.rankingrewards.model.giftbonus.GiftBonus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Abstract, so only the position and percentage subclasses can be instantiated.
 */
public abstract class RankingRewardData implements Serializable {
    private static final long serialVersionUID = -5023236201721172354L;

    @SerializedName("tipo")
    @Expose
    private RankingRewardDataType type;

    @SerializedName("premios")
    @Expose
    private List<GiftBonus> rewards = null;

    public RankingRewardDataType getType() {
        return type;
    }

    public List<GiftBonus> getRewards() {
        return rewards;
    }
}
