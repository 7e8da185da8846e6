/*
 * Shows league or team rows in a RecyclerView and hands taps back to a Callback. The callback's
 * isSelectingLeague answer picks both the layout inflated in onCreateViewHolder and the view ids
 * looked up in the ViewHolder constructor, so the two must agree for the lookups to find the
 * inflated views. Rows come from the list passed to updateItems, and each bound row's click
 * reports its own item through onItemSelected.
 */
package com.fennenex.core.leagueselector.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.imagedownloader.ImageDownloaderProvider;

import java.util.ArrayList;
import java.util.List;

public class LeagueSelectorAdapter extends RecyclerView.Adapter<LeagueSelectorAdapter.ViewHolder> {
    /**
     * Holds the list passed to updateItems as is, without a copy; it starts empty.
     */
    private List<LeagueSelectorItem> items;
    /**
     * Decides league or team layout and receives clicks; it is used from construction on, so it
     * must not be null.
     */
    private Callback callback;

    public LeagueSelectorAdapter(Callback callback) {
        this.callback = callback;
        this.items = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = callback.isSelectingLeague() ?
                R.layout.item_login_league : R.layout.item_login_team;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Id 0 gets the bundled default flag instead of a download, the same rule the presenter uses
     * for league 0.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LeagueSelectorItem item = items.get(position);
        holder.tvName.setText(item.getName());

        if (item.getId() == 0) {
            holder.ivShield.setImageResource(R.drawable.login_flag_default);
        } else {
            ImageDownloaderProvider.get().setImageCacheTagged(item.getImageUrl(), holder.ivShield);
        }

        // The listener is set again on every bind, so a reused holder reports the item it now
        // shows and not an earlier one.
        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, since updateItems stores whatever it is given.
        return items == null ? 0 : items.size();
    }

    /**
     * Only swaps the reference and sends no change notification, so the caller must notify the
     * RecyclerView for new rows to appear.
     */
    public void updateItems(List<LeagueSelectorItem> items) {
        this.items = items;
    }

    /**
     * isSelectingLeague is read once per holder creation, and onItemSelected receives the exact
     * item bound at that position.
     */
    public interface Callback {
        boolean isSelectingLeague();
        void onItemSelected(LeagueSelectorItem item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivShield;
        public TextView tvName;
        public FrameLayout flRoot;

        public ViewHolder(View v) {
            super(v);
            if (callback.isSelectingLeague()) {
                ivShield = (ImageView) v.findViewById(R.id.item_login_league_iv_shield);
                tvName = (TextView) v.findViewById(R.id.item_login_league_tv_name);
                flRoot = (FrameLayout) v.findViewById(R.id.item_login_league_fl_root);
            } else {
                ivShield = (ImageView) v.findViewById(R.id.item_login_team_iv_shield);
                tvName = (TextView) v.findViewById(R.id.item_login_team_tv_name);
                flRoot = (FrameLayout) v.findViewById(R.id.item_login_team_fl_root);
            }

        }
    }
}
