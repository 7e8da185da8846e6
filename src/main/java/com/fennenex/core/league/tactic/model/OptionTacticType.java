/*
 * Maps each tactic option to the lowercase id used both for Gson serialization and for lookup by
 * string. The attack options come first and the defense options after them, and that order matches
 * the slots the presenter fills when it saves.
 */
package com.fennenex.core.league.tactic.model;

import com.google.gson.annotations.SerializedName;

public enum OptionTacticType {
    @SerializedName("attack")
    ATTACK("attack"),

    @SerializedName("pass")
    PASS("pass"),

    @SerializedName("counterattack")
    COUNTERATTACK("counterattack"),

    @SerializedName("star")
    STAR("star"),

    @SerializedName("lines_distances")
    LINES_DISTANCES("lines_distances"),

    @SerializedName("marking")
    MARKING("marking"),

    @SerializedName("tackle")
    TACKLE("tackle"),

    @SerializedName("offside")
    OFFSIDE("offside"),

    @SerializedName("star_defense")
    STAR_DEFENSE("star_defense"),

    @SerializedName("pressure")
    PRESSURE("pressure");

    private final String value;

    OptionTacticType(final String val) {
        value = val;
    }

    public String getId() {
        return value;
    }

    /**
     * Scans the values in declaration order and returns the first whose id equals the argument. An
     * unknown id falls back to ATTACK, and so does null, because equals on a non-null id returns
     * false for null; for example "tackle" gives TACKLE and "foo" gives ATTACK.
     */
    public static OptionTacticType getType(final String identificador) {
        for (final OptionTacticType tipo : OptionTacticType.values()) {
            if (tipo.getId().equals(identificador)) {
                return tipo;
            }
        }
        return ATTACK;
    }
}
