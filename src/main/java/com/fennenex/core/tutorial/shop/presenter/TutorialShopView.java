/*
 * Shop tutorial screen operations: checks on whether the arrow must move, arrow moves, power-ups
 * and equipment button hookups, and closing the shop.
 */
package com.fennenex.core.tutorial.shop.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialShopView extends TutorialBaseView {

    boolean hasToMoveArrowToShop();

    void moveArrowToPowerUps();

    void configPowerUpsButton();

    void configEquipmentButton();

    void moveArrowToEquipment();

    void closeShopFragment();

    boolean hasToMoveArrowToPowerUps();

}
