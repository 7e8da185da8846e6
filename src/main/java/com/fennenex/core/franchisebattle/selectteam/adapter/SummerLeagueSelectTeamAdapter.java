/*
 * Feeds a RecyclerView with a list of Equipo objects, inflating one summer_league_select_team_item
 * row per entry and handing every row the single click callback given at construction. The list
 * arrives later through refreshItems, so the adapter shows nothing until then.
 */
package com.fennenex.core.franchisebattle.selectteam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.data.Equipo;

import java.util.List;

public class SummerLeagueSelectTeamAdapter extends RecyclerView.Adapter<SummerLeagueSelectTeamItemViewHolder> {

    private List<Equipo> items;
    private SummerLeagueSelectTeamItemViewHolder.Callback callback;

    public SummerLeagueSelectTeamAdapter(SummerLeagueSelectTeamItemViewHolder.Callback callback){
        this.callback = callback;
    }

    @Override
    @NonNull
    public SummerLeagueSelectTeamItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View clRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.summer_league_select_team_item, parent, false);
        return new SummerLeagueSelectTeamItemViewHolder(clRoot, callback);
    }

    @Override
    public void onBindViewHolder(@NonNull SummerLeagueSelectTeamItemViewHolder holder, int position) {
        holder.fillDataInViews(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list, the state before the first refreshItems, counts as zero rows, so
        // onBindViewHolder is never reached with a null list.
        return items == null ? 0 : items.size();
    }

    public void refreshItems(List<Equipo> items) {
        this.items = items;
        // The adapter keeps the given list itself, not a copy, and redraws every row because no
        // finer change is reported.
        notifyDataSetChanged();
    }
}
