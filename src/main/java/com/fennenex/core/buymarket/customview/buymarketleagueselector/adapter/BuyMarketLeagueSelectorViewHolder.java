/*
 * Caches the shield image, name text and clickable root of one league row from item_login_league,
 * so that binding avoids repeated lookups.
 */
package com.fennenex.core.buymarket.customview.buymarketleagueselector.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;

public class BuyMarketLeagueSelectorViewHolder extends RecyclerView.ViewHolder {

	public ImageView ivShield;
	public TextView tvName;
	public FrameLayout flRoot;

	public BuyMarketLeagueSelectorViewHolder(View itemView) {
		super(itemView);

		ivShield = (ImageView) itemView.findViewById(R.id.item_login_league_iv_shield);
		tvName = (TextView) itemView.findViewById(R.id.item_login_league_tv_name);
		// flRoot is the view the adapter makes clickable, and the cast throws if that id is not a
		// FrameLayout.
		flRoot = (FrameLayout) itemView.findViewById(R.id.item_login_league_fl_root);
	}
}
