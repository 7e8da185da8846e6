/*
 * Operations the search presenter needs: control and query of visibility, lazy layout loading with
 * an availability check, label and hint setters, reading and clearing the name, and keyboard
 * control.
 */
package com.fennenex.core.buymarket.customview.searchfilter.presenter;

public interface SearchFilterView {
    void hideView();

    void showView();

    void setSearchButtonText(String text);

    void setClearButtonText(String text);

    void setNameHintText(String text);

    String getPlayerName();

    void clearPlayerName();

    void hideKeyboard();

    void showKeyboard();

    void loadView();

    boolean isVisible();

    boolean isViewAvailable();
}
