/*
 * Finds the rewards button's background image and title once, by id, in the inflated layout; the
 * button reads these package-private fields directly.
 */
package com.fennenex.core.ranking.main.customviews;

import android.view.View;
import android.widget.ImageView;

import com.fennenex.core.R;
import com.fennenex.lib.views.AutoScaleTextView;

class RankingRewardsButtonViewHolder {

    ImageView ivBackground;
    AutoScaleTextView tvTitle;

    RankingRewardsButtonViewHolder(View view) {
        this.ivBackground = view.findViewById(R.id.ranking_rewards_button_iv_background);
        this.tvTitle = view.findViewById(R.id.ranking_rewards_button_tv_title);
    }

}
