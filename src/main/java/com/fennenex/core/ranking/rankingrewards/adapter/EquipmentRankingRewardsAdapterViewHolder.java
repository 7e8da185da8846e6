/*
 * Decorates a ranking reward row to show an equipment reward at one index of the reward list. The
 * constructor binds that child's views, hides the plus sign on the first reward and forces the
 * image to a fixed square size. When the row is filled, the image loads from the CDN through the
 * image cache, the title shows the valid match count with an "x" prefix, and the description shows
 * the item name.
 */
package com.fennenex.core.ranking.rankingrewards.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fennenex.core.R;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.EquipmentGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardData;
import com.fennenex.data.Config;
import com.fennenex.imagedownloader.ImageDownloaderProvider;

import java.util.Locale;

public class EquipmentRankingRewardsAdapterViewHolder extends RankingRewardsAdapterViewHolderDecorator
{
    private int rewardPosition;
    private ImageView ivReward;
    private TextView tvTitle;
    private TextView tvDescription;

    EquipmentRankingRewardsAdapterViewHolder(int position,
                                             RankingRewardsAdapterViewHolder rankingRewardsAdapterViewHolder)
    {
        super(rankingRewardsAdapterViewHolder);
        this.rewardPosition = position;
        // The child at this index must be a ConstraintLayout, or the cast throws.
        ConstraintLayout itemLayout = (ConstraintLayout) rankingRewardsAdapterViewHolder.getContainer().getChildAt(position);
        ivReward = itemLayout.findViewById(R.id.item_ranking_reward_basic_iv_image);
        ImageView ivPlus = itemLayout.findViewById(R.id.item_ranking_reward_basic_iv_plus);
        ivPlus.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        tvTitle = itemLayout.findViewById(R.id.item_ranking_reward_basic_tv_title);
        tvDescription = itemLayout.findViewById(R.id.item_ranking_reward_basic_tv_description);

        // Fix equipment image size
        ConstraintSet constraintSet = new ConstraintSet();
        // The child's current constraints are copied, only the image's width and height are
        // changed, and the result is applied back.
        constraintSet.clone(itemLayout);
        // Converts 40 dp into pixels for this screen. At a density of 2.0 this gives 80 px.
        int imageSizeInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                ivReward.getResources().getDisplayMetrics());
        constraintSet.constrainWidth(ivReward.getId(), imageSizeInPx);
        constraintSet.constrainHeight(ivReward.getId(), imageSizeInPx);
        constraintSet.applyTo(itemLayout);
    }

    @Override
    public void fillDataInViews(RankingRewardData rankingRewardData)
    {
        super.fillDataInViews(rankingRewardData);

        EquipmentGiftBonus reward = (EquipmentGiftBonus) rankingRewardData.getRewards().get(rewardPosition);

        // The URL is the CDN base plus img_prefix, a dot and the item's image name.
        ImageDownloaderProvider.get().setImageCache(Config.cdn.getCdnBaseUrl() +
                        Config.img_prefix + "." + reward.getData().getImage(),
                ivReward);

        int validMatches = reward.getData().getValidMatches();
        // A value of 1500 gives "x1,500" in an English locale. The "%s" format on the next line
        // passes this string through unchanged.
        String retos = String.format(Locale.getDefault(), "x%,d", validMatches);
        tvTitle.setText(String.format(Locale.getDefault(), "%s", retos));
        tvDescription.setText(reward.getData().getName());
    }
}
