/*
 * Presenter contract for the normal-league banner: view and navigator setup, state refresh,
 * teardown, button click and background colour.
 */
package com.fennenex.view.leaguebanner.normalleague.presenter;

import com.fennenex.view.leaguebanner.LeagueBannerNavigator;

public interface NormalLeaguePresenter {
    void setView(NormalLeagueView view);
    void initialize(LeagueBannerNavigator navigator);
    void refreshState();
    void onDestroyView();
    void onLeagueButtonClick();

    void loadPlanetColor();
}
