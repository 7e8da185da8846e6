/*
 * Lists the ranks a category can have, each with a short id. For every constant except UNKNOWN,
 * that same text is also the @SerializedName Gson matches in JSON.
 */
package com.fennenex.core.sprints.sprintsprizes.model;

import com.google.gson.annotations.SerializedName;

public enum CategoryType {
    UNKNOWN("-"),

    @SerializedName("A+")
    A_PLUS("A+"),

    @SerializedName("A")
    A("A"),

    @SerializedName("B+")
    B_PLUS("B+"),

    @SerializedName("B")
    B("B"),

    @SerializedName("C+")
    C_PLUS("C+"),

    @SerializedName("C")
    C("C"),

    @SerializedName("D+")
    D_PLUS("D+"),

    @SerializedName("D")
    D("D"),

    @SerializedName("E+")
    E_PLUS("E+"),

    @SerializedName("E")
    E("E"),

    @SerializedName("F+")
    F_PLUS("F+"),

    @SerializedName("F")
    F("F");

    private final String value;

    CategoryType(String value) {
        this.value = value;
    }

    public String getId() {
        return value;
    }

    /**
     * Linear, case-sensitive search by id. "B+" gives B_PLUS, while "b+", an id not listed or null
     * gives UNKNOWN, so the result is never null.
     */
    public static CategoryType getCategoryType(String categoryTypeValue) {
        for (CategoryType categoryType : CategoryType.values()) {
            if (categoryType.getId().equals(categoryTypeValue)) {
                return categoryType;
            }
        }
        return UNKNOWN;
    }
}
