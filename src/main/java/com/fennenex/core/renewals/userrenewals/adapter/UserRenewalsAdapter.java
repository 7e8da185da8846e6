/*
 * Feeds a RecyclerView with renewable footballers, inflating one row layout per item and leaving
 * the row's content to UserRenewalsAdapterViewHolder. A SparseIntArray, keyed by player id, holds
 * the day count chosen in each row. Every holder gets the same map, so a choice survives when rows
 * are recycled. refreshPlayers swaps the list and empties the choices before redrawing, and renew
 * clicks leave through the Callback.
 */
package com.fennenex.core.renewals.userrenewals.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.data.footballer.Footballer;

import java.util.ArrayList;
import java.util.List;

public class UserRenewalsAdapter extends RecyclerView.Adapter<UserRenewalsAdapterViewHolder> {
    private List<Footballer> players;
    /**
     * Maps player id to chosen days; an id never chosen reads as 0 through SparseIntArray.get,
     * which the holder relies on for a fresh row.
     */
    private SparseIntArray choosenDaysList;
    private Callback callback;

    public UserRenewalsAdapter(Callback callback) {
        players = new ArrayList<>();
        this.callback = callback;
        choosenDaysList = new SparseIntArray();
    }

    @NonNull
    @Override
    public UserRenewalsAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.userrenewal_item, parent, false);

        return new UserRenewalsAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserRenewalsAdapterViewHolder holder, int position) {
        Footballer player = players.get(position);
        holder.fillDataInViews(player, choosenDaysList, callback);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which refreshPlayers accepts as is; the adapter then shows
        // no rows.
        return players == null ? 0 : players.size();
    }

    public void refreshPlayers(List<Footballer> players) {
        this.players = players;
        // Choices are cleared so a day count picked for a player in the old list does not carry
        // over to the new one.
        choosenDaysList.clear();
        notifyDataSetChanged();
    }

    public interface Callback {
        void onRenegotiateButtonClick(int days, Footballer player);
    }
}
