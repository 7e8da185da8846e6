/*
 * Presenter contract for the ranking rewards screen, adding a close action to the base presenter.
 */
package com.fennenex.core.ranking.rankingrewards.presenter;

import com.fennenex.presenter.BasePresenter;

public interface RankingRewardsFragmentPresenter extends BasePresenter {
    void onCloseButtonClick();
}
