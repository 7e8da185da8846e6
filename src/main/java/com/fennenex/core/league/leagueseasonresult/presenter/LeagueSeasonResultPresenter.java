/*
 * Receives the close and continue clicks of the season result screen.
 */
package com.fennenex.core.league.leagueseasonresult.presenter;

import com.fennenex.presenter.BasePresenter;

public interface LeagueSeasonResultPresenter extends BasePresenter {

    void onCloseButtonClick();

    void onContinueButtonClick();

}
