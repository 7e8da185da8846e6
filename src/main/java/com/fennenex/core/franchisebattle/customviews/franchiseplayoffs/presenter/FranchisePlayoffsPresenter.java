/*
 * Declares the playoffs widget's presenter events: league data refresh and button tap.
 */
package com.fennenex.core.franchisebattle.customviews.franchiseplayoffs.presenter;

import com.fennenex.presenter.BasePresenter;

public interface FranchisePlayoffsPresenter extends BasePresenter {
    void onLeagueUpdate();

    void onViewButtonClick();
}
