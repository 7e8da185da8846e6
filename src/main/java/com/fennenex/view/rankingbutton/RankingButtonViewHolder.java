/*
 * Looks up the title text, value text and background of an inflated ranking button once, and keeps
 * them as package-visible fields that the button reads directly.
 */
package com.fennenex.view.rankingbutton;

import android.view.View;

import com.fennenex.core.R;
import com.fennenex.lib.views.AutoScaleTextView;

class RankingButtonViewHolder {

    View ivBackground;
    AutoScaleTextView tvPointsTitle;
    AutoScaleTextView tvPointsValue;

    RankingButtonViewHolder(View view) {
        tvPointsTitle = (AutoScaleTextView) view.findViewById(R.id.ranking_button_astv_points_title);
        tvPointsValue = (AutoScaleTextView) view.findViewById(R.id.ranking_button_astv_points_value);
        ivBackground = view.findViewById(R.id.ranking_button_iv_background);
    }
}
