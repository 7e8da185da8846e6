/*
 * Enumerates gift bonus kinds, mapping the JSON strings "1", "2", "4", "9" and "16" to constants
 * and giving a lookup from an int id back to a constant.
 */
package com.fennenex.core.ranking.rankingrewards.model.giftbonus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum GiftBonusType {
    /**
     * UNKNOWN has no SerializedName, so it is the result of getType for an unmatched id.
     */
    UNKNOWN(0),
    @SerializedName("1") @Expose COINS(1),
    @SerializedName("2") @Expose CASH(2),
    @SerializedName("4") @Expose EQUIPMENT(4),
    @SerializedName("9") @Expose PLAYER(9),
    @SerializedName("16") @Expose RENEWALS_DAYS(16);

    private final int value;
    GiftBonusType(final int newValue) { value = newValue; }
    /**
     * Linear scan over values(): getType(9) returns PLAYER, while getType(3) matches no id and
     * returns UNKNOWN.
     */
    public static GiftBonusType getType(final int id) {
        for (final GiftBonusType type : values()) if (type.getId() == id) return type;
        return UNKNOWN;
    }
    public int getId() {
        return value;
    }
}
