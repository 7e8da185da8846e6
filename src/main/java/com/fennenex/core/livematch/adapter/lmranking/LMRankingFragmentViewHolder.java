/*
 * Looks up the header, planet and text views and the ranking list once per inflated lmranking
 * layout, so the fragment can update them without repeated findViewById calls.
 */
package com.fennenex.core.livematch.adapter.lmranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;

class LMRankingFragmentViewHolder {
    ImageView ivHeader;
    ImageView ivPlanet;
    TextView tvDivision;
    TextView tvTeamName;
    TextView tvPoints;
    TextView tvLastMatches;
    RecyclerView recyclerView;

    LMRankingFragmentViewHolder(View root) {
        ivHeader = root.findViewById(R.id.lmranking_iv_header);
        ivPlanet = root.findViewById(R.id.lmranking_iv_planet);
        tvDivision = root.findViewById(R.id.lmranking_tv_division);
        tvTeamName = root.findViewById(R.id.lmranking_tv_username);
        tvPoints = root.findViewById(R.id.lmranking_tv_points);
        tvLastMatches = root.findViewById(R.id.lmranking_tv_last_matches);
        // The fragment sets this list's layout manager and adapter; this holder only keeps the
        // reference.
        recyclerView = root.findViewById(R.id.lmranking_recyclerview);
    }
}
