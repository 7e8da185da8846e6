/*
 * Callbacks for the shop tutorial: the arrow reaching equipment or power-ups, a power-ups tap and
 * an equipment purchase.
 */
package com.fennenex.core.tutorial.shop.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialShopPresenter extends TutorialBasePresenter {

    void onArrowMovedToEquipment();

    void onArrowMovedToPowerUps();

    void onPowerUpsButtonClick(boolean isTouchEventDispatched);

    void onEquipmentPurchased();

}
