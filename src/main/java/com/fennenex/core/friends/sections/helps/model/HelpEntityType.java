/*
 * Kinds of help entry. Gson maps the JSON values "1" and "2" to REQUEST and DELIVERY, and UNKNOWN
 * has no JSON value.
 */
package com.fennenex.core.friends.sections.helps.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum HelpEntityType {

    UNKNOWN(-1),
    @Expose
    @SerializedName("1")
    REQUEST(1),
    @SerializedName("2")
    @Expose
    DELIVERY(2);

    private final int value;

    private HelpEntityType(int value) {
        this.value = value;
    }

    /**
     * Linear search over all constants: 2 gives DELIVERY, and an id with no match, such as 5,
     * gives UNKNOWN.
     */
    public static HelpEntityType getHelpEntityType(int productId) {
        for (HelpEntityType type : HelpEntityType.values()) {
            if (type.getId() == productId)
                return type;
        }

        return UNKNOWN;
    }

    public int getId() {
        return value;
    }
}
