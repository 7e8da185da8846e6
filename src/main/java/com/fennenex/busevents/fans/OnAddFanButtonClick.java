/*
 * Holds one fan code string, fixed at construction with no setter.
 */
package com.fennenex.busevents.fans;

public class OnAddFanButtonClick {

    private String fanCode;

    public OnAddFanButtonClick(String fanCode) {
        this.fanCode = fanCode;
    }

    public String getFanCode() {
        return fanCode;
    }
}
