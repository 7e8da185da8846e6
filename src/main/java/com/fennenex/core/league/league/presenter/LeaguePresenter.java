/*
 * Actions the league screen forwards to its presenter: clicks on rewards, ranking, spy, tactic,
 * match day and live-match launch, plus notices of refreshed league data or a changed tactic.
 */
package com.fennenex.core.league.league.presenter;

import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.presenter.BasePresenter;

public interface LeaguePresenter extends BasePresenter {
    void onRewardsButtonClick();

    void onRankingButtonClick();

    void onSpyButtonClick();

    void onTacticButtonClick();

    void onMatchDayButtonClick();

    void onLeagueUpdated();

    void onTacticChanged(LeagueTactics leagueTactics);

    void onLaunchLeagueButtonClick();
}
