/*
 * Binds league items to rows inflated from item_login_league, setting each row's name and loading
 * its image URL into the shield view. A click on a row's root passes that row's item to the
 * callback. updateItems replaces the list without notifying, so the caller must call
 * notifyDataSetChanged afterwards, as BuyMarketLeagueSelector does.
 */
package com.fennenex.core.buymarket.customview.buymarketleagueselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.imagedownloader.ImageDownloaderProvider;

import java.util.ArrayList;
import java.util.List;

public class BuyMarketLeagueSelectorAdapter extends RecyclerView.Adapter<BuyMarketLeagueSelectorViewHolder> {

	private List<LeagueSelectorItem> items;
	private BuyMarketLeagueSelectorCallback callback;

	public BuyMarketLeagueSelectorAdapter(BuyMarketLeagueSelectorCallback callback) {
		this.callback = callback;
		items = new ArrayList<>();
	}

	@Override
	public BuyMarketLeagueSelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_login_league, parent, false);
		return new BuyMarketLeagueSelectorViewHolder(view);
	}

	@Override
	public void onBindViewHolder(BuyMarketLeagueSelectorViewHolder holder, int position) {
		LeagueSelectorItem item = items.get(position);

		holder.tvName.setText(item.getName());
		ImageDownloaderProvider.get().setImageCacheTagged(item.getImageUrl(),
				holder.ivShield);

		// A new listener is attached on every bind and captures this position's item, so a
		// recycled holder always reports the item most recently bound to it.
		holder.flRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (callback != null) {
					callback.onItemSelected(item);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// The null check covers a null list passed to updateItems.
		return items == null ? 0 : items.size();
	}
	
	public void updateItems(List<LeagueSelectorItem> items) {
		// The caller's list reference is stored as is.
		this.items = items;
	}

	public interface BuyMarketLeagueSelectorCallback {
		void onItemSelected(LeagueSelectorItem item);
	}
}
