/*
 * Decorator for a renewal-days reward in one slot of a row. It looks up the slot's views once at
 * construction and hides the plus icon in slot 0. On bind it shows a fixed icon, the amount and a
 * label from Lang.
 */
package com.fennenex.core.ranking.rankingrewards.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.RenewalsDaysGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardData;
import com.fennenex.data.Lang;

import java.util.Locale;

public class RenewalsDaysRankingRewardsViewHolder extends RankingRewardsAdapterViewHolderDecorator {

	private int rewardPosition;
	private ImageView ivReward;
	private TextView tvTitle;
	private TextView tvDescription;

	RenewalsDaysRankingRewardsViewHolder(int rewardPosition,
	                                     RankingRewardsAdapterViewHolder rankingRewardsAdapterViewHolder) {
		super(rankingRewardsAdapterViewHolder);
		this.rewardPosition = rewardPosition;
		View itemView = rankingRewardsAdapterViewHolder.getContainer().getChildAt(rewardPosition);
		ivReward = itemView.findViewById(R.id.item_ranking_reward_basic_iv_image);
		View itemRankingRewardBasicIvPlus = itemView.findViewById(R.id.item_ranking_reward_basic_iv_plus);
		itemRankingRewardBasicIvPlus.setVisibility(rewardPosition == 0 ? View.GONE : View.VISIBLE);
		tvTitle = itemView.findViewById(R.id.item_ranking_reward_basic_tv_title);
		tvDescription = itemView.findViewById(R.id.item_ranking_reward_basic_tv_description);
	}

	@Override
	public void fillDataInViews(RankingRewardData rankingRewardData) {
		super.fillDataInViews(rankingRewardData);

		ivReward.setImageResource(R.drawable.reward_days);

		// The cast relies on the adapter placing each reward in the slot that matches its index in
		// the row's reward list.
		RenewalsDaysGiftBonus giftBonus = (RenewalsDaysGiftBonus) rankingRewardData.getRewards().get(rewardPosition);
		// "%,d" groups thousands for the default locale, so 1500 shows as "1,500" in an English
		// locale.
		tvTitle.setText(String.format(Locale.getDefault(), "%,d", giftBonus.getAmount()));
		tvDescription.setText(Lang.get("comun", "dias"));

	}
}
