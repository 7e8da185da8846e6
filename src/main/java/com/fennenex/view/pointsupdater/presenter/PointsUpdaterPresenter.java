/*
 * Actions the points-update screen forwards to its presenter: setup with footballers, and row and
 * button clicks.
 */
package com.fennenex.view.pointsupdater.presenter;

import com.fennenex.data.footballer.Footballer;

import java.util.List;

public interface PointsUpdaterPresenter {
    void initialize(List<Footballer> footballers);

    void onFootballerSwitchClick(int footballerId);

    void onSkipButtonClick();

    void onLineUpButtonClick();

    void onAcceptButtonClick();
}
