/*
 * Lists gift kinds with numeric ids. SerializedName makes Gson read and write each constant as its
 * id string. getGiftType maps an int id back to its constant and falls back to UNKNOWN for an id
 * not listed, so 3 gives UNKNOWN.
 */
package com.fennenex.view.gifts.model;

import com.google.gson.annotations.SerializedName;

public enum GiftType
{
    @SerializedName("-1")
    UNKNOWN(-1),
    @SerializedName("1")
    COINS(1),
    @SerializedName("2")
    CASH(2),
    @SerializedName("4")
    EQUIPMENT(4),
    @SerializedName("8")
    REAL_GIFT(8),
    @SerializedName("9")
    PLAYER(9),
    @SerializedName("10")
    LICENSE(10),
    @SerializedName("11")
    RANDOM_PLAYER(11),
    @SerializedName("16")
    RENEWAL_DAYS(16),
    @SerializedName("17")
    RENEWAL_PLAYER(17);

    private final int value;

    GiftType(int value)
    {
        this.value = value;
    }

    public static GiftType getGiftType(int type) {
        for (GiftType t : values()) {
            if (t.getId() == type) {
                return t;
            }
        }
        return UNKNOWN;
    }

    public int getId() {
        return value;
    }
}
