/*
 * Contract for the search overlay's logic: wiring of the view and callback, setup, toggling, and
 * the two button actions.
 */
package com.fennenex.core.buymarket.customview.searchfilter.presenter;

public interface SearchFilterPresenter {
    void setView(SearchFilterView view);

    void setCallback(SearchFilterCallback callback);

    void initialize();

    void onSwitchState();

    void onSearchButtonClick();

    void onClearButtonClick();
}
