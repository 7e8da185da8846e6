/*
 * Contract for a ranking screen presenter: the rewards and points clicks, refresh requests and
 * timer ticks.
 */
package com.fennenex.core.ranking.main.presenter;

import com.fennenex.presenter.BasePresenter;

public interface RankingFragmentPresenter extends BasePresenter {

    void onRewardsButtonClick();
    void onRefresh();
    void onTimerUpdate();
    void onPointsButtonClick();
}
