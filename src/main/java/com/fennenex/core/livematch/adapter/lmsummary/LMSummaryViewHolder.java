/*
 * Looks up every view of the inflated lmsummary layout once, so the fragment can update them
 * directly. Ids prefixed lmlive_header feed the versus header: usernames, scores, shields and team
 * values, with left used for home and right for away. The lmsummary ids feed the tactic panel, the
 * lock text and overlay, the header background and the two lists.
 */
package com.fennenex.core.livematch.adapter.lmsummary;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;

class LMSummaryViewHolder {
    TextView tvVersus;
    TextView tvTactic;
    TextView tvTacticMessage;
    ImageView ivTacticStatus;
    Button btSeeTacticDetails;
    TextView tvStats;
    ImageView ivHeaderBackground;
    TextView tvLocked;
    /**
     * Plain View that lockPanel and unlockPanel toggle together with tvLocked and the details
     * button.
     */
    View vLocked;
    TextView tvHomeUsername;
    TextView tvAwayUsername;
    TextView tvHomeScore;
    TextView tvAwayScore;
    ImageView ivHomeShield;
    ImageView ivAwayShield;
    TextView tvHomeTeamValue;
    TextView tvAwayTeamValue;
    RecyclerView recyclerView;
    RecyclerView goalsRecyclerView;

    LMSummaryViewHolder(View root) {
        tvVersus = root.findViewById(R.id.lmlive_header_tv_vs);
        tvTactic = root.findViewById(R.id.lmsummary_tv_tactic);
        tvTacticMessage = root.findViewById(R.id.lmsummary_tv_tactic_message);
        ivTacticStatus = root.findViewById(R.id.lmsummary_iv_tactic_status);
        btSeeTacticDetails = root.findViewById(R.id.lmsummary_bt_see_tactic_details);
        tvStats = root.findViewById(R.id.lmsummary_tv_stats);
        ivHeaderBackground = root.findViewById(R.id.lmsummary_iv_header_background);
        tvLocked = root.findViewById(R.id.lmsummary_tv_locked);
        vLocked = root.findViewById(R.id.lmsummary_v_locked);
        tvHomeUsername = root.findViewById(R.id.lmlive_header_tv_username_left);
        tvAwayUsername = root.findViewById(R.id.lmlive_header_tv_username_right);
        tvHomeScore = root.findViewById(R.id.lmlive_header_tv_score_left);
        tvAwayScore = root.findViewById(R.id.lmlive_header_tv_score_right);
        ivHomeShield = root.findViewById(R.id.lmlive_header_iv_shield_left);
        ivAwayShield = root.findViewById(R.id.lmlive_header_iv_shield_right);
        tvHomeTeamValue = root.findViewById(R.id.lmlive_header_tv_home_teamvalue);
        tvAwayTeamValue = root.findViewById(R.id.lmlive_header_tv_away_teamvalue);
        // recyclerView shows the stats rows and goalsRecyclerView the goal rows; the fragment
        // attaches their adapters.
        recyclerView = root.findViewById(R.id.lmsummary_stats_recyclerview);
        goalsRecyclerView = root.findViewById(R.id.lmsummary_goals_recyclerview);
    }
}
