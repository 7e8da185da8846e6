/*
 * Lists the six bottom tabs, each holding the string that TabManager uses as both its TabHost tag
 * and its root fragment tag.
 */
package com.fennenex.core.mainactivity;

public enum TabId {
    HOME("home"),
    TRANSFERS("transfers"),
    TEAM("team"),
    FINANCES("finances"),
    SHOP("shop"),
    MORE("more");

    private final String value;

    TabId(final String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
