/*
 * Decorates a ranking reward row to show a player reward at one index of the reward list. The
 * constructor binds the player-specific views in the container child at that index and hides the
 * plus sign on the first one. fillDataInViews lets the base decorator fill its part first, then
 * draws the player, shows the player's name and sets the localized "jugador" label.
 */
package com.fennenex.core.ranking.rankingrewards.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.PlayerGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardData;
import com.fennenex.data.Lang;
import com.fennenex.view.PlayerView;

public class PlayerRankingRewardsAdapterViewHolder extends RankingRewardsAdapterViewHolderDecorator
{
    private int rewardPosition;
    private PlayerView playerView;
    private TextView tvTitle;
    private TextView tvDescription;

    PlayerRankingRewardsAdapterViewHolder(int position,
                                          RankingRewardsAdapterViewHolder rankingRewardsAdapterViewHolder)
    {
        super(rankingRewardsAdapterViewHolder);
        this.rewardPosition = position;
        // The child looked up here must hold the player-specific ids. A child without them leaves
        // ivPlus null, and the next call throws.
        View itemLayout = rankingRewardsAdapterViewHolder.getContainer().getChildAt(position);
        playerView = itemLayout.findViewById(R.id.item_ranking_reward_player_playerview);
        ImageView ivPlus = itemLayout.findViewById(R.id.item_ranking_reward_player_iv_plus);
        // The plus sign is hidden for index 0 and shown for every later reward.
        ivPlus.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        tvTitle = itemLayout.findViewById(R.id.item_ranking_reward_player_tv_title);
        tvDescription = itemLayout.findViewById(R.id.item_ranking_reward_player_tv_description);
    }

    @Override
    public void fillDataInViews(RankingRewardData rankingRewardData)
    {
        super.fillDataInViews(rankingRewardData);
        // The cast throws if the reward at rewardPosition is not a PlayerGiftBonus.
        PlayerGiftBonus reward = (PlayerGiftBonus) rankingRewardData.getRewards().get(rewardPosition);
        playerView.drawPlayer(reward.getPlayer());
        String playerName = reward.getPlayer().getName();
        tvTitle.setText(playerName);
        tvDescription.setText(Lang.get("mercado", "jugador"));
    }
}
