/*
 * Feeds the ranking list: it holds the rows, the tab type and the current user's previous
 * position, and binds each row through RankingAdapterViewHolder. renderRanking replaces all three
 * together and redraws the whole list.
 */
package com.fennenex.core.ranking.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.ranking.main.model.TabRankingType;
import com.fennenex.core.ranking.main.model.UserRanking;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapterViewHolder> {

    /**
     * Starts empty, so the list shows no rows before the first renderRanking.
     */
    private List<UserRanking> rankingList = new ArrayList<>();
    private TabRankingType tabRankingType = TabRankingType.GLOBAL;
    private int lastUserPosition = 0;

    @Override
    public RankingAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking, parent, false);
        return (new RankingAdapterViewHolder(view));
    }

    @Override
    public void onBindViewHolder(RankingAdapterViewHolder viewHolder, int position) {
        // position+1 turns the 0-based adapter index into a 1-based row number, e.g. index 0
        // becomes row 1, which the holder uses for top-three highlighting and row striping.
        viewHolder.fillDataInViews(tabRankingType, rankingList.get(position), lastUserPosition, position+1);
    }

    @Override
    public int getItemCount() {
        // A null list passed to renderRanking gives zero rows.
        return rankingList == null ? 0 : rankingList.size();
    }

    public void renderRanking(TabRankingType tabRankingType, int lastUserPosition, List<UserRanking> rankingList) {
        // Keeps the caller's list reference, not a copy, so later changes to that list appear only
        // after another notify.
        this.rankingList = rankingList;
        this.tabRankingType = tabRankingType;
        this.lastUserPosition = lastUserPosition;
        notifyDataSetChanged();
    }
}
