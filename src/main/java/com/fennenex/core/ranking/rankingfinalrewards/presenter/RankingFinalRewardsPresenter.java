/*
 * Declares the presenter contract for the final ranking rewards screen, adding a collect-button
 * handler.
 */
package com.fennenex.core.ranking.rankingfinalrewards.presenter;

import com.fennenex.presenter.BasePresenter;

public interface RankingFinalRewardsPresenter extends BasePresenter {

    void onCollectPromotionButtonClick();

}
