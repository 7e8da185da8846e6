/*
 * Maps the tier type strings "1" and "2" to POSITION and PERCENTAGE, with an int lookup that falls
 * back to UNKNOWN.
 */
package com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum RankingRewardDataType {
    UNKNOWN(0),
    @SerializedName("1") @Expose POSITION(1),
    @SerializedName("2") @Expose PERCENTAGE(2);

    private final int value;
    RankingRewardDataType(final int newValue) { value = newValue; }
    /**
     * getType(2) returns PERCENTAGE, and getType(0) or getType(5) returns UNKNOWN.
     */
    public static RankingRewardDataType getType(final int id) {
        for (final RankingRewardDataType type : values()) if (type.getId() == id) return type;
        return UNKNOWN;
    }
    public int getId() {
        return value;
    }
}
