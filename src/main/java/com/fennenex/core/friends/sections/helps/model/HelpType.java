/*
 * Kinds of help, each with an int id. Gson maps "4", "6" and "7" to BOOSTERS, ENERGY and
 * UNLOCK_TOURNAMENT, and UNLOCK_TOURNAMENT is the only one of the three without a JSON value.
 */
package com.fennenex.core.friends.sections.helps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum HelpType {

    UNKNOWN(-1),
    @Expose
    @SerializedName("4")
    BOOSTERS(4),
    @Expose
    @SerializedName("6")
    ENERGY(6),
    @Expose
    @SerializedName("7")
    UNLOCK_TOURNAMENT(7);

    private final int value;

    private HelpType(int value) {
        this.value = value;
    }

    /**
     * Returns the constant whose id matches, so 6 gives ENERGY. Any unmatched id, such as 5, gives
     * UNKNOWN.
     */
    public static HelpType getHelpType(int productId) {
        for (HelpType type : HelpType.values()) {
            if (type.getId() == productId)
                return type;
        }

        return UNKNOWN;
    }

    /**
     * This id is what ProcessRequestImpl sends as tipo.
     */
    public int getId() {
        return value;
    }
}
