/*
 * View side of the club-shop tutorial: checks whether arrow moves are needed, places the arrow on
 * each target and sets up touch handling on buttons.
 */
package com.fennenex.core.tutorial.clubshop.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialClubShopView extends TutorialBaseView {

    boolean hasToMoveArrowToShop();

    boolean hasToMoveArrowToClubShop();

    void moveArrowToClubShopButton();

    void moveArrowToFantasyTeam();

    void moveArrowToEquipButton();

    void configFantasyTeamButton();

    void configEquipButton();
}
