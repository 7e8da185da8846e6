/*
 * Fills one goal row with the scorer text, the running score and a goal icon placed on the scoring
 * side. setDataInViews first moves the views through placeViews and then sets the texts. The views
 * are looked up once in the constructor and reused each time RecyclerView recycles the row.
 */
package com.fennenex.core.livematch.adapter.lmsummary.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.livematch.adapter.lmsummary.model.GoalInfo;
import com.fennenex.tools.Functions;

class SummaryGoalsViewHolder extends RecyclerView.ViewHolder {
    private ConstraintLayout clRoot;
    private ImageView ivGoal;
    private TextView tvInfo;
    private TextView tvDash;
    private TextView tvHomeValue;
    private TextView tvAwayValue;

    SummaryGoalsViewHolder(@NonNull View itemView) {
        super(itemView);

        // The row layout's root must be a ConstraintLayout, because placeViews casts every child's
        // layout params to ConstraintLayout.LayoutParams.
        clRoot = (ConstraintLayout) itemView;
        ivGoal = itemView.findViewById(R.id.lmsummary_goal_item_iv_goal);
        tvInfo = itemView.findViewById(R.id.lmsummary_goal_item_tv_goal_info);
        tvDash = itemView.findViewById(R.id.lmsummary_goal_item_tv_dash);
        tvHomeValue = itemView.findViewById(R.id.lmsummary_goal_item_tv_goal_home_value);
        tvAwayValue = itemView.findViewById(R.id.lmsummary_goal_item_tv_goal_away_value);
    }

    void setDataInViews(GoalInfo goalInfo) {
        placeViews(goalInfo.isHomeGoal());
        tvInfo.setText(goalInfo.getMessage());
        tvDash.setText("-");
        tvHomeValue.setText(String.format("%s", goalInfo.getHomeScore()));
        tvAwayValue.setText(String.format("%s", goalInfo.getAwayScore()));
    }

    /**
     * Mirrors the row for the scoring side by editing constraints in place. Each branch sets the
     * constraint it needs and UNSETs the opposite one, because a recycled holder can still carry
     * the other side's constraints, and keeping both would pin the icon to start and end at once.
     * For a home goal the icon sits at the parent start with an 8dp left margin, and the text sits
     * between the icon and the home score, start-aligned. An away goal gets the mirror image: the
     * text sits between the away score and the icon, end-aligned.
     */
    private void placeViews(boolean isHomeGoal) {
        ConstraintLayout.LayoutParams goalParams = (ConstraintLayout.LayoutParams) ivGoal.getLayoutParams();
        ConstraintLayout.LayoutParams infoParams = (ConstraintLayout.LayoutParams) tvInfo.getLayoutParams();

        if(isHomeGoal) {
            goalParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            goalParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            goalParams.leftMargin = (int) Functions.convertDpToPixel(8f);
            goalParams.rightMargin = 0;
            infoParams.startToEnd = ivGoal.getId();
            tvInfo.setGravity(Gravity.START);
            infoParams.endToStart = tvHomeValue.getId();
            return;
        }
        goalParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        goalParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        goalParams.leftMargin = 0;
        goalParams.rightMargin = (int) Functions.convertDpToPixel(8f);
        infoParams.startToEnd = tvAwayValue.getId();
        tvInfo.setGravity(Gravity.END);
        infoParams.endToStart = ivGoal.getId();
    }
}
