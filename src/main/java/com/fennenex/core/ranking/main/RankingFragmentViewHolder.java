/*
 * Looks up each widget of the ranking screen once, in the constructor, so RankingFragment can read
 * and update them through package-private fields without repeating findViewById calls.
 */
package com.fennenex.core.ranking.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennenex.core.R;
import com.fennenex.core.ranking.main.customviews.RankingRewardsButton;
import com.fennenex.core.ranking.main.customviews.ToggleTab;

class RankingFragmentViewHolder {

    ToggleTab ttRankingType;
    ToggleTab ttFilterRankingType;
    RankingRewardsButton rankingRewardsButton;
    TextView tvTableHeaderPos;
    TextView tvTableHeaderGeneralManager;
    TextView tvTableHeaderPoints;
    View vTableHeaderBorder;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tvTimer;
    LinearLayout llTablePoints;
    TextView tvSectionTitle;

    /**
     * Expects the view inflated from ranking_fragment; any id absent from that hierarchy leaves
     * its field null.
     */
    RankingFragmentViewHolder(View view) {
        ttRankingType = view.findViewById(R.id.ranking_fragment_ranking_type_tt);
        ttFilterRankingType = view.findViewById(R.id.ranking_fragment_ranking_filter_tt);
        rankingRewardsButton = view.findViewById(R.id.ranking_fragment_bt_rewards);
        tvTableHeaderPos = view.findViewById(R.id.ranking_fragment_tv_table_pos);
        tvTableHeaderGeneralManager = view.findViewById(R.id.ranking_fragment_tv_table_title);
        tvTableHeaderPoints = view.findViewById(R.id.ranking_fragment_tv_table_points);
        vTableHeaderBorder = view.findViewById(R.id.ranking_fragment_v_border);
        recyclerView = view.findViewById(R.id.ranking_fragment_recyclerview);
        swipeRefreshLayout = view.findViewById(R.id.ranking_fragment_srl);
        tvTimer = view.findViewById(R.id.ranking_fragment_tv_timer);
        llTablePoints = view.findViewById(R.id.ranking_fragment_ll_table_points);
        // This id is searched within the same inflated view as the others, so its header layout
        // must be part of the fragment's hierarchy; otherwise findViewById returns null and
        // setSectionText cannot set the text.
        tvSectionTitle = view.findViewById(R.id.cabecera_02_tv_seccion);
    }
}
