/*
 * Fills one statistic row with a title, the home and away values as text, and a progress bar
 * showing the home side's share. The views are found once in the constructor and reused when the
 * row is recycled.
 */
package com.fennenex.core.livematch.adapter.lmsummary.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.league.tacticsdetails.customview.TacticProgressBar;
import com.fennenex.core.livematch.model.Stat;

public class SummaryStatsViewHolder extends RecyclerView.ViewHolder {
    ImageView ivBackground;
    TextView tvTitle;
    TextView tvHomeValue;
    TextView tvAwayValue;
    TacticProgressBar tacticProgressBar;

    SummaryStatsViewHolder(@NonNull View itemView) {
        super(itemView);
        this.ivBackground = itemView.findViewById(R.id.lmsummary_stat_item_iv_background);
        this.tvTitle = itemView.findViewById(R.id.lmsummary_stat_item_tv_title);
        this.tvHomeValue = itemView.findViewById(R.id.lmsummary_stat_item_tv_home_value);
        this.tvAwayValue = itemView.findViewById(R.id.lmsummary_stat_item_tv_away_value);
        this.tacticProgressBar = itemView.findViewById(R.id.lmsummary_stat_item_pb);
    }

    public void bindViews(Stat stat) {
        int homeValue = stat.getHomeValue();
        int awayValue = stat.getAwayValue();
        String homeTextValue;
        String awayTextValue;
        int total = homeValue + awayValue;

        // A pair that sums to exactly 100 is treated as percentages already. For example, 60 and
        // 40 show as "60%" and "40%", and the bar is set to 60.
        boolean isPercentage = total == 100;
        if (isPercentage) {
            homeTextValue = String.format("%s%%", homeValue);
            awayTextValue = String.format("%s%%", awayValue);
        } else {
            homeTextValue = String.format("%s", homeValue);
            awayTextValue = String.format("%s", awayValue);
            // Otherwise the raw counts are shown, and the bar gets the home share by integer
            // division: 3 and 1 give 300 / 4 = 75. A zero total sets 0 instead of dividing by
            // zero.
            homeValue = total == 0 ? 0 : homeValue * 100 / total;
        }
        this.tvHomeValue.setText(homeTextValue);
        this.tvAwayValue.setText(awayTextValue);
        this.tvTitle.setText(stat.getMessage());
        this.tacticProgressBar.setProgress(homeValue);
    }
}
