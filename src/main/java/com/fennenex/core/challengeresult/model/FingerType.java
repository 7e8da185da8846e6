/*
 * Three-way rating that Gson reads from the strings -1, 0 and 1, each also carrying the matching
 * int id.
 */
package com.fennenex.core.challengeresult.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum FingerType {
    @SerializedName("-1")
    @Expose
    BAD(-1),
    @SerializedName("0")
    @Expose
    NORMAL(0),
    @SerializedName("1")
    @Expose
    GOOD(1);

    private final int value;

    FingerType(int value) {
        this.value = value;
    }

    /**
     * Linear search by id that falls back to NORMAL for any unknown id, so 5 gives NORMAL.
     */
    public static FingerType getCurrencyType(int id) {
        for (FingerType type : FingerType.values()) {
            if (type.getId() == id) {
                return type;
            }
        }

        return NORMAL;
    }

    public int getId() {
        return this.value;
    }
}
