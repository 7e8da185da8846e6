/*
 * Contract for the reward presenter: it handles accept clicks and receives the promotion to show.
 */
package com.fennenex.view.rewardcollector.presenter;

import com.fennenex.model.promotions.NormalPromotion;
import com.fennenex.presenter.BasePresenter;

public interface RewardCollectorPresenter extends BasePresenter {
    void onAcceptClick();

    void setPromotion(NormalPromotion reward);
}
