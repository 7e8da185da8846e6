/*
 * Contract for the ranking points info screen's presenter.
 */
package com.fennenex.core.ranking.rankingpointsinfo.presenter;

import com.fennenex.presenter.BasePresenter;

public interface RankingPointsInfoFragmentPresenter extends BasePresenter
{
    void onCloseButtonClick();
}
