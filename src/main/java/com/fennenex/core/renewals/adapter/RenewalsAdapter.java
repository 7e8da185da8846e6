/*
 * Feeds a list of players into a RecyclerView. It picks a premium or normal row layout for each
 * player and forwards each bind, together with the shared callback, to the chosen holder.
 * refreshItems replaces the whole list at once.
 */
package com.fennenex.core.renewals.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.LimitedType;

import java.util.ArrayList;
import java.util.List;

public class RenewalsAdapter extends RecyclerView.Adapter<BaseRenewalsAdapterViewHolder> {

    /**
     * Implemented by the hosting screen and passed unchanged to every holder on each bind.
     */
    public interface Callback {
        void onRenegotiateButtonClick(Footballer player);

        void onPlayerButtonClick(Footballer player);
    }

    private final static class Type {
        final static int NORMAL = 0;
        final static int PREMIUM = 1;
    }

    private List<Footballer> players = new ArrayList<>();
    private Callback callback;

    public RenewalsAdapter(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public BaseRenewalsAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;

        switch (viewType) {
            case Type.PREMIUM:
                itemView = inflater.inflate(R.layout.renewals_item_premium, parent, false);
                return new PremiumRenewalsAdapterViewHolder(itemView);
            default:
                itemView = inflater.inflate(R.layout.renewals_item_normal, parent, false);
                return new NormalRenewalsAdapterViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRenewalsAdapterViewHolder holder, int position) {
        holder.fillDataInViews(players.get(position), callback);
    }

    @Override
    public int getItemViewType(int position) {
        Footballer player = players.get(position);
        // Only player-of-the-day and limited players get the premium row; every other limited type
        // gets the normal row.
        if (player.getLimitedType() == LimitedType.PLAYER_OF_THE_DAY
                || player.getLimitedType() == LimitedType.LIMITED) {
            return Type.PREMIUM;
        }
        return Type.NORMAL;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so refreshItems(null) shows no rows.
        return players == null ? 0 : players.size();
    }

    public void refreshItems(List<Footballer> value) {
        // Keeps the caller's list itself, not a copy, and redraws every row. Later changes to that
        // list show only after the next notify.
        players = value;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView uses this only when stable ids are enabled; the player id then identifies
        // the row across refreshes.
        return players.get(position).getId();
    }
}
