/*
 * Finds the views of the points-info layer once, so the fragment can set the title, borders, close
 * listener and list directly through these package-private fields without repeating findViewById.
 */
package com.fennenex.core.ranking.rankingpointsinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;

class RankingPointsInfoFragmentViewHolder {

    TextView tvTitle;
    ImageView ivClose;
    View vUpperBorder;
    View vLowerBorder;
    RecyclerView recyclerView;

    /**
     * The view passed here must be the inflated ranking_points_info layer, not the vacio
     * placeholder; otherwise each lookup returns null.
     */
    RankingPointsInfoFragmentViewHolder(View view) {
        tvTitle = (TextView) view.findViewById(R.id.ranking_points_info_tv_title);
        ivClose = (ImageView) view.findViewById(R.id.ranking_points_info_iv_close);
        vUpperBorder = view.findViewById(R.id.ranking_points_info_v_upper_border);
        vLowerBorder = view.findViewById(R.id.ranking_points_info_v_lower_border);
        recyclerView = (RecyclerView) view.findViewById(R.id.ranking_points_info_recyclerview);
    }

}
