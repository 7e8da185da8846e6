/*
 * Contract for the logic behind the position overlay: it receives its view once, sets it up,
 * toggles it and handles the five button clicks.
 */
package com.fennenex.core.buymarket.customview.positionfilter.presenter;

public interface PositionFilterPresenter {
    void setView(PositionFilterView view);

    void initialize();

    void onSwitchState();

    void onAllFilterButtonClick();

    void onGoalkeeperFilterButtonClick();

    void onMidfielderFilterButtonClick();

    void onDefenseFilterButtonClick();

    void onForwardFilterButtonClick();
}
