/*
 * Binds a list of PointsInfoData to rows of item_ranking_points_info, one row per entry.
 * renderItems replaces the list and redraws every row.
 */
package com.fennenex.core.ranking.rankingpointsinfo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.ranking.rankingpointsinfo.model.PointsInfoData;

import java.util.ArrayList;
import java.util.List;

public class RankingPointsInfoAdapter extends RecyclerView.Adapter<RankingPointsInfoAdapterViewHolder> {

    /**
     * Starts empty, so the list shows no rows before renderItems is called.
     */
    private List<PointsInfoData> pointsInfoDataList;

    public RankingPointsInfoAdapter() {
        pointsInfoDataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RankingPointsInfoAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_points_info, parent, false);
        return new RankingPointsInfoAdapterViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RankingPointsInfoAdapterViewHolder holder, int position) {
        PointsInfoData pointsInfoData = pointsInfoDataList.get(position);
        holder.fillDataInViews(pointsInfoData);
    }

    @Override
    public int getItemCount() {
        // renderItems may store null, so a null list counts as zero rows and onBindViewHolder is
        // never asked for a position.
        return pointsInfoDataList == null ?
                0 :
                pointsInfoDataList.size();
    }

    public void renderItems(List<PointsInfoData> pointsInfoDataList) {
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // up only after another notify.
        this.pointsInfoDataList = pointsInfoDataList;
        notifyDataSetChanged();
    }
}
