/*
 * Names the kinds of help page, each with a fixed numeric id.
 */
package com.fennenex.view.helplayer.model;

public enum HelpType {
    HELP(1),
    LEGAL(2),
    POLICY(3),
    NOTICE(4),
    PERSONAL_DATA(5);

    private final int value;

    HelpType(int value) {
        this.value = value;
    }

    /**
     * Unknown ids fall back to HELP: getHelpType(3) returns POLICY, and getHelpType(9) returns
     * HELP.
     */
    public static HelpType getHelpType(int id) {
        for (HelpType type : values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return HELP;
    }

    public int getId(){
        return value;
    }
}
