/*
 * Declares the home screen's presenter. It covers user clicks, refresh requests, the daily bonus
 * flow, promotion and Play Games updates, and the public processStep that advances the home
 * screen's chain of one-time screens.
 */
package com.fennenex.core.home.presenter;

import com.fennenex.busevents.playgames.UpdatePlayGamesStatus;
import com.fennenex.data.MetricData;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.presenter.BasePresenter;

public interface HomePresenter extends BasePresenter {
    void onNewPromotion(Promotion promotion);
    void onUpdateHome();
    void onPlayMatchClick();
    void onTournamentsClick();
    void onSprintsClick();
    void onDailyReward(Runnable onDailyBonusEnd);
    void onDailyClose();
    void onUpdateHomeLeagues();

    void onUpdateHomeButtons();

    void processStep();

    void onLaunchFirstSequence();

    void onPlanetUp();

    void onPromotionClick();

    void onUpdatePlayGamesStatus(UpdatePlayGamesStatus event);

    void onPlayGamesClick();

    void onSupportAlertClick();

    void onUpdatePromotion();

    void onDailyTasksUpdate();

    void onDailyTaskButtonClick();

    void onRankingClick();

    void registerOptionVideoReward(MetricData metricData);

    void onNewFragmentOpenedOverHome();

    void onFragmentClosedOverHome();
}
