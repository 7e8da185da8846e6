/*
 * Looks up the rewards screen's close button, two border views and list once from the inflated
 * layout, so the fragment can reuse them.
 */
package com.fennenex.core.ranking.rankingrewards;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;

class RankingRewardsFragmentViewHolder
{
    ImageView ivClose;
    View vUpperBorder;
    View vLowerBorder;

    RecyclerView recyclerView;

    RankingRewardsFragmentViewHolder(View view)
    {
        ivClose = view.findViewById(R.id.ranking_rewards_iv_close);
        vUpperBorder = view.findViewById(R.id.ranking_rewards_v_upper_border);
        vLowerBorder = view.findViewById(R.id.ranking_rewards_v_lower_border);
        recyclerView = (RecyclerView) view.findViewById(R.id.ranking_rewards_recyclerview);
    }
}
