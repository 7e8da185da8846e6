/*
 * Base holder for one reward row. fillDataInViews fills its views from a RankingRewardData, and
 * getContainer exposes the LinearLayout holding the row's reward slots.
 */
package com.fennenex.core.ranking.rankingrewards.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardData;

abstract class RankingRewardsAdapterViewHolder extends RecyclerView.ViewHolder {
	RankingRewardsAdapterViewHolder(View itemView) {
		super(itemView);
	}
	
	abstract void fillDataInViews(RankingRewardData rankingRewardData);
	
	abstract LinearLayout getContainer();
	
}
