/*
 * View contract for the ranking rewards screen: border colouring, closing, and rendering the
 * reward tiers that the presenter passes to it.
 */
package com.fennenex.core.ranking.rankingrewards.presenter;

import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardData;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface RankingRewardsFragmentView extends BaseView {
    void setUpperBorderColor(final int color);
    void setLowerBorderColor(final int color);
    void closeFragment();
    void renderItems(final List<RankingRewardData> rewards);
}
