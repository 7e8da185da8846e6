/*
 * Holds the five views of one moreoffers_item row, looked up once by id, so onBindViewHolder can
 * set cash, player value, countdown, level icon and the row click without repeated searches.
 */
package com.fennenex.core.buymarket.moreoffers.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;

public class MoreOffersViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout rootView;
    public TextView tvCash;
    public TextView tvPlayerValue;
    public TextView tvCountdown;
    public ImageView ivLevel;
    public MoreOffersViewHolder(@NonNull View itemView) {
        super(itemView);

        this.rootView = itemView.findViewById(R.id.buymarket_item_sale_fl_root);
        this.tvCash = itemView.findViewById(R.id.buymarket_item_sale_tv_cash);
        this.tvPlayerValue = itemView.findViewById(R.id.buymarket_item_sale_tv_player_value);
        // MoreOffersRecyclerView finds this same countdown view again by id on each timer tick and
        // rewrites its text.
        this.tvCountdown = itemView.findViewById(R.id.buymarket_item_sale_tv_countdown);
        this.ivLevel = itemView.findViewById(R.id.buymarket_item_sale_iv_level);

    }
}
