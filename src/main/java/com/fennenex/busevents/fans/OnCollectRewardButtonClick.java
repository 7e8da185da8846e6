/*
 * Holds one int fans size, set at construction with no range check.
 */
package com.fennenex.busevents.fans;

public class OnCollectRewardButtonClick {

    private int fansSize;

    public OnCollectRewardButtonClick(int fansSize) {
        this.fansSize = fansSize;
    }

    public int getFansSize() {
        return fansSize;
    }
}
