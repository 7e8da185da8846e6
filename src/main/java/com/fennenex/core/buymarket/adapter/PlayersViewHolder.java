/*
 * Holds the views of one buy-market row so they are looked up once, when the row is created,
 * rather than on every bind. The constructor resolves each child by id from the inflated row and
 * wraps the two sale containers in nested SalemanViewHolder instances. Each of those resolves its
 * own fields inside its container.
 */
package com.fennenex.core.buymarket.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.view.PlayerView;

public class PlayersViewHolder extends RecyclerView.ViewHolder
{
	public TextView tvName;
	public PlayerView playerView;
	public ImageView ivShield;
	public ImageView ivPosition;
	public SalemanViewHolder[] salemanViewHolders;
	public TextView tvMoreSales;
	public RelativeLayout rlMoreSaleContainer;
	public View vLocked;
	public FrameLayout flMoreSaleContainer;
	
	public PlayersViewHolder(View itemView) 
	{
		super(itemView);
		
		tvName = (TextView) itemView.findViewById(R.id.buymarket_item_tv_name);
		playerView = (PlayerView) itemView.findViewById(R.id.buymarket_item_pv);
		ivShield = (ImageView) itemView.findViewById(R.id.buymarket_iv_shield);
		ivPosition = (ImageView) itemView.findViewById(R.id.buymarket_item_iv_position);
		// The array has exactly two slots, one for each sale container id in the row layout, so
		// any index above 1 throws.
		salemanViewHolders = new SalemanViewHolder[2];
		salemanViewHolders[0] = new SalemanViewHolder(itemView.findViewById(R.id.buymarket_item_rl_sale_1_container));
		salemanViewHolders[1] = new SalemanViewHolder(itemView.findViewById(R.id.buymarket_item_rl_sale_2_container));
		tvMoreSales = (TextView) itemView.findViewById(R.id.buymarket_item_tv_more_sales);
		rlMoreSaleContainer = (RelativeLayout) itemView.findViewById(R.id.buymarket_item_rl_more_sales_container);
		vLocked = itemView.findViewById(R.id.buymarket_item_v_locked);
		flMoreSaleContainer = (FrameLayout) itemView.findViewById(R.id.buymarket_item_fl_more_sales_container);
	}
	
	/**
	 * As a non-static inner class, each instance keeps a reference to the enclosing
	 * PlayersViewHolder. Its lookups search only the container passed in, so both containers can
	 * reuse the same child ids without clashing.
	 */
	public class SalemanViewHolder
	{
		public FrameLayout rootView;
		public TextView tvCash;
		public TextView tvPlayerValue;
		public TextView tvCountdown;
		public ImageView ivLevel;
		
		/**
		 * If the container id is missing from the row layout, the argument is null and the first
		 * lookup here throws a NullPointerException.
		 */
		public SalemanViewHolder(View itemView)
		{
			this.rootView = (FrameLayout) itemView.findViewById(R.id.buymarket_item_sale_fl_root);
			this.tvCash = (TextView) itemView.findViewById(R.id.buymarket_item_sale_tv_cash);
			this.tvPlayerValue = (TextView) itemView.findViewById(R.id.buymarket_item_sale_tv_player_value);
			this.tvCountdown = (TextView) itemView.findViewById(R.id.buymarket_item_sale_tv_countdown);
			this.ivLevel = (ImageView) itemView.findViewById(R.id.buymarket_item_sale_iv_level);
		}
	}
}
