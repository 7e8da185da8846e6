/*
 * Looks up once the views of the final rewards layout that the fragment writes into: the title,
 * description, reward description, collect button, tinted circle and two reward containers. The
 * fields are package-private so the fragment can read them directly.
 */
package com.fennenex.core.ranking.rankingfinalrewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.lib.views.TextViewPulsado;

class RankingFinalRewardsViewHolder {

    TextView tvTitle;
    TextView tvDescription;
    TextView tvRewardDescription;
    TextViewPulsado tvpCollect;
    ImageView ivCircle;
    LinearLayout llRewardContainer1;
    LinearLayout llRewardContainer2;

    /**
     * layout must be the inflated final rewards layout; any id missing from it leaves that field
     * null.
     */
    RankingFinalRewardsViewHolder(View layout) {
        tvTitle = layout.findViewById(R.id.ranking_final_rewards_tv_title);
        tvDescription = layout.findViewById(R.id.ranking_final_rewards_tv_description);
        tvRewardDescription = layout.findViewById(R.id.ranking_final_rewards_tv_reward_description);
        tvpCollect = layout.findViewById(R.id.ranking_final_rewards_tvp_collect);
        ivCircle = layout.findViewById(R.id.ranking_final_rewards_iv_circle);
        llRewardContainer1 = layout.findViewById(R.id.ranking_fianl_rewards_ll_reward_container_1);
        llRewardContainer2 = layout.findViewById(R.id.ranking_fianl_rewards_ll_reward_container_2);
    }
}
