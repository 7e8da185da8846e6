/*
 * Feeds a RecyclerView with the bars of a player history chart, one row per
 * PlayerHistoryGraphItem, where a row marked as last shows labels instead of a bar. Binding stores
 * each item in its row view's tag, and the adapter itself is the click listener of every row,
 * reading that tag back to forward taps to an optional OnItemClickListener.
 */
package com.fennenex.data.fichajugador;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show the graph with the player historical
 */

public class PlayerHistoryGraphAdapter extends RecyclerView.Adapter<PlayerHistoryGraphAdapter.ViewHolder>
											implements View.OnClickListener{

	private Context context;
	private List<PlayerHistoryGraphItem> items;

	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener{
		void onItemClick(View v, PlayerHistoryGraphItem item);
	}

	public PlayerHistoryGraphAdapter(Context context){
		this.context = context;
		items            = new ArrayList<>();
	}

	public void setGraphItems(List<PlayerHistoryGraphItem> items){
		// Keeps the caller's list by reference and does not notify the RecyclerView, so triggering
		// a redraw is left to the caller.
		this.items = items;
	}

	@Override
	public PlayerHistoryGraphAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_barstats, parent, false);

		// Every row shares this one listener; onClick finds the row's data through the tag set
		// during binding.
		view.setOnClickListener(this);

		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		PlayerHistoryGraphItem item = items.get(position);

		if(item.isLastItem()){
			holder.barStatsContainer.setVisibility(View.GONE);
			holder.lastItemContainer.setVisibility(View.VISIBLE);

			holder.lastItemInfoLastMatch.setTextColor(Functions.getPersonalizedColor());
			holder.lastItemInfoLastMatch.setText(Lang.get("ficha_jugador", "ultimo_partido"));
			holder.lastItemInfoMatches.setText(Lang.get("ficha_jugador", "partidos"));
		}else{
			// Rows are recycled, so both containers' visibility is set on every bind; a fill
			// height of 37.8 becomes 37 pixels through the int cast.
			holder.barStatsContainer.setVisibility(View.VISIBLE);
			holder.lastItemContainer.setVisibility(View.GONE);

			// resize fillView
			holder.fillView.getLayoutParams().height = (int)item.getFillHeight();

			// set text
			holder.totalText.setText(item.getTotal() + "");
			holder.matchText.setText(item.getMatchTeams());
			holder.matchResultText.setText(item.getMatchResult());

			// set background color
			holder.fillView.setBackgroundColor(item.getFillColor());
		}

		// store the item in tag
		holder.itemView.setTag(item);
	}

	@Override
	public int getItemCount() {
		// A null list, possible through setGraphItems(null), reports zero rows.
		return items == null ? 0 : items.size();
	}


	public PlayerHistoryGraphItem getItem(int position){
		if(items == null)
			return null;
		if(position >= 0 && position < items.size())
			return items.get(position);
		// Out-of-range positions fall back to the first item, so position 5 in a 3-item list
		// returns item 0; on an empty list this get throws IndexOutOfBoundsException.
		return items.get(0);
	}

	@Override
	public void onClick(View view) {
		// Taps are forwarded only when a listener is registered and the item has match JSON; taps
		// on items with null match data are dropped.
		PlayerHistoryGraphItem item = (PlayerHistoryGraphItem)view.getTag();
		if(onItemClickListener != null){
			if(item.getMatchJsonInfo() != null)
				onItemClickListener.onItemClick(view, item);
		}
	}
	public void setOnItemClickListener(OnItemClickListener listener){
		this.onItemClickListener = listener;
	}

	/**
	 * Caches the row's child views once, holding both the bar and the last-row containers because
	 * a recycled row may show either.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		View view;
		RelativeLayout fillView;
		TextView totalText, matchText, matchResultText;
		RelativeLayout barStatsContainer;

		LinearLayout lastItemContainer;
		TextView lastItemInfoMatches, lastItemInfoLastMatch;

		public ViewHolder(View v) {
			super(v);

			view = v;

			fillView = (RelativeLayout)v.findViewById(R.id.item_barstats_rl_fill);
			totalText = (TextView)v.findViewById(R.id.item_barstats_tv_total);
			matchText = (TextView)v.findViewById(R.id.item_barstats_tv_partido);
			matchResultText = (TextView)v.findViewById(R.id.item_barstats_tv_resultado);
			barStatsContainer = (RelativeLayout)v.findViewById(R.id.item_barstats_rl_bar_container);
			lastItemContainer = (LinearLayout)v.findViewById(R.id.item_barstats_rl_lastitem_container);

			lastItemInfoMatches = (TextView)v.findViewById(R.id.item_barstats_info_tv_partidos);
			lastItemInfoLastMatch = (TextView)v.findViewById(R.id.item_barstats_info_tv_ultimo_partido);
		}
	}
}
