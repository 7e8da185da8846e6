/*
 * Backs the ranking RecyclerView with a list of UserRank rows, inflating lmranking_item for each
 * row and numbering each row from its position.
 */
package com.fennenex.core.livematch.adapter.lmranking.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.league.league.model.leaguedata.UserRank;

import java.util.ArrayList;
import java.util.List;

public class LMRankingAdapter extends RecyclerView.Adapter<LMRankingAdapterViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before the first refresh.
     */
    private List<UserRank> rankList;

    public LMRankingAdapter() {
        rankList = new ArrayList<>();
    }

    @Override
    public LMRankingAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lmranking_item, parent, false);
        return new LMRankingAdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LMRankingAdapterViewHolder holder, int position) {
        // The rank shown is 1-based: the item at position 0 is labelled 1, and position 4 is
        // labelled 5.
        holder.bindData(rankList.get(position), position + 1);
    }

    @Override
    public int getItemCount() {
        return rankList == null ? 0 : rankList.size();
    }

    public void refreshItems(List<UserRank> newRankList){
        // A null list is ignored, so the old rows stay; otherwise the caller's list is kept by
        // reference, not copied, and every row is redrawn.
        if(newRankList == null) return;
        this.rankList = newRankList;
        notifyDataSetChanged();
    }

}
