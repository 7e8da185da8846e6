/*
 * Shows a match's goals as a RecyclerView list with one row per GoalInfo. Each row is inflated
 * from lmsummary_goal_item and filled by SummaryGoalsViewHolder. The list starts empty, and
 * refreshItems swaps the whole list and redraws every row.
 */
package com.fennenex.core.livematch.adapter.lmsummary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.livematch.adapter.lmsummary.model.GoalInfo;

import java.util.ArrayList;
import java.util.List;

public class SummaryGoalsAdapter extends RecyclerView.Adapter<SummaryGoalsViewHolder> {
    private List<GoalInfo> goalInfoList;

    public SummaryGoalsAdapter() {
        this.goalInfoList = new ArrayList<>();
    }

    @NonNull
    @Override
    public SummaryGoalsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new SummaryGoalsViewHolder(inflater.inflate(R.layout.lmsummary_goal_item,
                parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull SummaryGoalsViewHolder holder, int position) {
        GoalInfo goalInfo = goalInfoList.get(position);
        holder.setDataInViews(goalInfo);
    }

    @Override
    public int getItemCount() {
        // A null list, which refreshItems can store, counts as zero rows, so binding never runs
        // against it.
        return this.goalInfoList == null ? 0 : this.goalInfoList.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and reports a full data change because no
     * per-item difference is computed.
     */
    public void refreshItems(List<GoalInfo> goalInfoList) {
        this.goalInfoList = goalInfoList;
        notifyDataSetChanged();
    }
}
