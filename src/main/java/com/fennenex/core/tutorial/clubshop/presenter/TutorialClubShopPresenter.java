/*
 * Club-shop tutorial presenter contract, adding callbacks for the fantasy team button, the club
 * shop button and club equipping.
 */
package com.fennenex.core.tutorial.clubshop.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialClubShopPresenter extends TutorialBasePresenter {

    @Override
    void onFinancesClicked(boolean success);

    void onFantasyTeamButtonClicked(boolean success);

    void onClubShopButtonClicked(boolean success);

    void onClubEquipped();
}
