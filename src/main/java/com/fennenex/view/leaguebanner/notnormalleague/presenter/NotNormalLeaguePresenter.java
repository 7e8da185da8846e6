/*
 * Presenter contract for the not-normal-league banner: view, navigator, button clicks, planet
 * changes and teardown.
 */
package com.fennenex.view.leaguebanner.notnormalleague.presenter;

import com.fennenex.view.leaguebanner.LeagueBannerNavigator;

public interface NotNormalLeaguePresenter {
    void setView(NotNormalLeagueView view);
    void initialize(LeagueBannerNavigator navigator);
    void onLeagueButtonClick();
    void onPlanetUp();
    void onDestroyView();
}
