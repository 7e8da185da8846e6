/*
 * Declares the screen operations the final rewards presenter drives: localized texts, a tint
 * color, the parsed gift bonus list, and closing after a successful collection.
 */
package com.fennenex.core.ranking.rankingfinalrewards.presenter;

import com.fennenex.core.ranking.rankingrewards.model.giftbonus.GiftBonus;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface RankingFinalRewardsView extends BaseView {

    void loadCircleColorTint(int color);

    void setTitleText(String text);

    void setDescriptionText(String text);

    void setRewardDescriptionText(String text);

    void setCollectButtonText(String text);

    void loadRewardsItems(List<GiftBonus> giftBonuses);

    void closeFragment();

}
