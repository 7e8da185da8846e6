/*
 * Decorates a ranking reward row to show a cash reward at one index of the reward list. The
 * constructor binds the views in the container child at that index and hides the plus sign on the
 * first one. fillDataInViews lets the base decorator fill its part first, then sets the cash icon,
 * the grouped amount and the localized label.
 */
package com.fennenex.core.ranking.rankingrewards.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.CashGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardData;
import com.fennenex.data.Lang;

import java.util.Locale;

public class CashRankingRewardsAdapterViewHolder extends RankingRewardsAdapterViewHolderDecorator
{
    private int rewardPosition;
    private ImageView ivReward;
    private TextView tvTitle;
    private TextView tvDescription;

    CashRankingRewardsAdapterViewHolder(int position,
                                        RankingRewardsAdapterViewHolder rankingRewardsAdapterViewHolder)
    {
        super(rankingRewardsAdapterViewHolder);
        this.rewardPosition = position;
        // The container's child at this index must match the reward at the same index in
        // getRewards; both lookups use rewardPosition.
        View itemLayout = rankingRewardsAdapterViewHolder.getContainer().getChildAt(position);
        ivReward = itemLayout.findViewById(R.id.item_ranking_reward_basic_iv_image);
        ImageView ivPlus = itemLayout.findViewById(R.id.item_ranking_reward_basic_iv_plus);
        // The first reward has no plus sign before it. Later rewards show one.
        ivPlus.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        tvTitle = itemLayout.findViewById(R.id.item_ranking_reward_basic_tv_title);
        tvDescription = itemLayout.findViewById(R.id.item_ranking_reward_basic_tv_description);
    }

    @Override
    public void fillDataInViews(RankingRewardData rankingRewardData)
    {
        super.fillDataInViews(rankingRewardData);
        ivReward.setImageResource(R.drawable.league_prizes_cash);
        CashGiftBonus reward = (CashGiftBonus) rankingRewardData.getRewards().get(rewardPosition);
        // "%,d" adds the locale's grouping separator, so 12500 becomes "12,500" in an English
        // locale.
        String amount = String.format(Locale.getDefault(), "%,d", reward.getAmount());
        tvTitle.setText(amount);
        tvDescription.setText(Lang.get("comun", "cash"));
    }
}
