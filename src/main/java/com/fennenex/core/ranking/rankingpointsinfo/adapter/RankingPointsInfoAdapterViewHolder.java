/*
 * Holds one points-info row and fills its title and description from a PointsInfoData.
 */
package com.fennenex.core.ranking.rankingpointsinfo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.ranking.rankingpointsinfo.model.PointsInfoData;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;

public class RankingPointsInfoAdapterViewHolder extends RecyclerView.ViewHolder {

    private TextView tvTitle;
    private TextView tvDescription;
    private int planetColor;

    RankingPointsInfoAdapterViewHolder(@NonNull View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.item_ranking_points_info_tv_title);
        tvDescription = (TextView) itemView.findViewById(R.id.item_ranking_points_info_tv_description);
        // The color of the current user's planet is looked up once, when the holder is created. A
        // recycled holder keeps that color even if the planet changes later.
        planetColor = Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getColor();
    }

    public void fillDataInViews(PointsInfoData data) {
        // The title background is set on every bind, so each recycled row shows the holder's
        // planet color.
        tvTitle.setBackgroundColor(planetColor);
        tvTitle.setText(data.getTitle());
        tvDescription.setText(data.getDescription());
    }
}
