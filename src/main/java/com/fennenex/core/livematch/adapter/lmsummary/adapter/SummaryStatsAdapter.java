/*
 * Shows a match's statistics as a RecyclerView list with one lmsummary_stat_item row per Stat,
 * each bound by SummaryStatsViewHolder. The list starts empty, and refreshStats replaces it whole
 * and redraws all rows.
 */
package com.fennenex.core.livematch.adapter.lmsummary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.livematch.model.Stat;

import java.util.ArrayList;
import java.util.List;

public class SummaryStatsAdapter extends RecyclerView.Adapter<SummaryStatsViewHolder> {
    private List<Stat> stats;

    public SummaryStatsAdapter() {
        this.stats = new ArrayList<>();
    }

    @NonNull
    @Override
    public SummaryStatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.lmsummary_stat_item, parent, false);
        return new SummaryStatsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SummaryStatsViewHolder holder, int position) {
        Stat stat = this.stats.get(position);
        holder.bindViews(stat);
    }

    @Override
    public int getItemCount() {
        // A null list, which refreshStats can store, counts as zero rows.
        return this.stats == null ? 0 : this.stats.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and reports a full data change because no
     * per-item difference is computed.
     */
    public void refreshStats(List<Stat> stats) {
        this.stats = stats;
        notifyDataSetChanged();
    }
}
