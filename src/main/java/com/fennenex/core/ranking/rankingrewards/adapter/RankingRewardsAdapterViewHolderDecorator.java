/*
 * Wraps another holder, shares its item view and forwards both binding and the container to it.
 * Subclasses call super.fillDataInViews before filling their own slot, so binding the outermost
 * holder runs every layer.
 */
package com.fennenex.core.ranking.rankingrewards.adapter;

import android.widget.LinearLayout;

import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardData;

public class RankingRewardsAdapterViewHolderDecorator extends RankingRewardsAdapterViewHolder {

	protected RankingRewardsAdapterViewHolder rankingRewardsAdapterViewHolder;

	RankingRewardsAdapterViewHolderDecorator(RankingRewardsAdapterViewHolder rankingRewardsAdapterViewHolder) {
		super(rankingRewardsAdapterViewHolder.itemView);
		this.rankingRewardsAdapterViewHolder = rankingRewardsAdapterViewHolder;
	}

	@Override
	public void fillDataInViews(RankingRewardData rankingRewardData) {
		rankingRewardsAdapterViewHolder.fillDataInViews(rankingRewardData);
	}

	@Override
	LinearLayout getContainer() {
		return rankingRewardsAdapterViewHolder.getContainer();
	}
}
