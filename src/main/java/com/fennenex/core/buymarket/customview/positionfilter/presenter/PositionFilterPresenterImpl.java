/*
 * Presenter for the position overlay that keeps no state beyond its view. It localizes the five
 * labels through Lang, toggles visibility, and turns each button click into hiding the overlay
 * followed by a PositionType notification.
 */
package com.fennenex.core.buymarket.customview.positionfilter.presenter;

import com.fennenex.data.Lang;
import com.fennenex.data.footballer.PositionType;

public class PositionFilterPresenterImpl implements PositionFilterPresenter {
    private PositionFilterView view;

    public PositionFilterPresenterImpl() {}

    @Override
    public void setView(PositionFilterView view) {
        this.view = view;
    }

    /**
     * setView must have been called first. The overlay starts hidden, and its labels are set once
     * here rather than on each show.
     */
    @Override
    public void initialize() {
        view.hideView();
        loadTexts();
    }

    private void loadTexts() {
        view.setAllText(Lang.get("comun", "todos"));
        view.setGoalkeeperText(Lang.get("comun", "portero"));
        view.setDefenseText(Lang.get("comun", "defensa"));
        view.setMidfielderText(Lang.get("comun", "medio"));
        view.setForwardText(Lang.get("comun", "delantero"));
    }

    /**
     * A toggle: VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE.
     */
    @Override
    public void onSwitchState() {
        if(view.isVisible())
            view.hideView();
        else
            view.showView();
    }

    /**
     * Hiding first means the overlay is already gone when the host's callback runs, and the same
     * order holds for all five buttons.
     */
    @Override
    public void onAllFilterButtonClick() {
        view.hideView();
        view.notifyPositionSelected(PositionType.ALL);
    }

    @Override
    public void onGoalkeeperFilterButtonClick() {
        view.hideView();
        view.notifyPositionSelected(PositionType.GOALKEEPER);
    }

    @Override
    public void onMidfielderFilterButtonClick() {
        view.hideView();
        view.notifyPositionSelected(PositionType.MIDFIELDER);
    }

    @Override
    public void onDefenseFilterButtonClick() {
        view.hideView();
        view.notifyPositionSelected(PositionType.DEFENSE);
    }

    @Override
    public void onForwardFilterButtonClick() {
        view.hideView();
        view.notifyPositionSelected(PositionType.FORWARD);
    }
}
