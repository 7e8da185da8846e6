/*
 * Receives the name to filter by, or an empty string when the filter is cleared.
 */
package com.fennenex.core.buymarket.customview.searchfilter.presenter;

public interface SearchFilterCallback {
    void onSearchPlayerName(String playerName);
}
