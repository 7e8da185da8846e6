/*
 * A FrameLayout that lists leagues and reports the one the user picks, while the presenter decides
 * visibility and content through the BuyMarketLeagueSelectorView calls. Construction creates the
 * presenter, which hides the control straight away. The layout and RecyclerView are inflated
 * lazily, the first time showView runs. A tap goes from the adapter to onItemSelected, then to the
 * presenter, which hides the control and calls notifyItemSelected. That call forwards the item to
 * the callback given to setCallback.
 */
package com.fennenex.core.buymarket.customview.buymarketleagueselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.buymarket.customview.buymarketleagueselector.adapter.BuyMarketLeagueSelectorAdapter;
import com.fennenex.core.buymarket.customview.buymarketleagueselector.presenter.BuyMarketLeagueSelectorPresenter;
import com.fennenex.core.buymarket.customview.buymarketleagueselector.presenter.BuyMarketLeagueSelectorPresenterImpl;
import com.fennenex.core.buymarket.customview.buymarketleagueselector.presenter.BuyMarketLeagueSelectorView;
import com.fennenex.core.leagueselector.model.LeagueSelectorItem;
import com.fennenex.core.more.adapter.SpacesItemDecoration;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;

import java.util.List;

public class BuyMarketLeagueSelector extends FrameLayout implements
		BuyMarketLeagueSelectorView, BuyMarketLeagueSelectorAdapter.BuyMarketLeagueSelectorCallback {

	private BuyMarketLeagueSelectorPresenter presenter;
	private BuyMarketLeagueSelectorAdapter adapter;
	private Views vw;
	private BuyMarketLeagueSelectorCallback callback;

	// Constructors

	public BuyMarketLeagueSelector(Context context) {
		super(context);
		init();
	}

	public BuyMarketLeagueSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BuyMarketLeagueSelector(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	// Init

	private void init() {
		// vw must exist before the presenter is initialized, because hasToInflateView queries it
		// before any layout has been added.
		vw = new Views(this);

		presenter = new BuyMarketLeagueSelectorPresenterImpl();
		presenter.setView(this);
		// initialize calls back into hideView, so the control starts GONE without inflating its
		// layout.
		presenter.initialize();
	}

	// Inflate

	private void inflateView() {
		// The layout is inflated unattached and then added explicitly below.
		View view = Layer.inflar(getContext(), R.layout.buy_market_league_selector, this, false);
		setId(LayoutIds.getInstance().getSafeLayoutId(
				R.layout.buy_market_league_selector));
		addView(view);

		// Views is recreated over the hierarchy that now contains the inflated child.
		vw = new Views(this);
	}

	// Presenter methods

	public void switchState() {
		presenter.onSwitchState();
	}

	// View methods

	@Override
	public void hideView() {
		this.setVisibility(View.GONE);
	}

	@Override
	public void showView() {
		// Once the inflated root id is found, later shows only change visibility, so inflation and
		// adapter setup happen a single time.
		if (hasToInflateView()) {
			inflateView();
			initRecyclerView();
		}

		this.setVisibility(View.VISIBLE);
	}

	private void initRecyclerView() {
		RecyclerView listPlayers = (RecyclerView) findViewById(R.id.recyclerView);
		listPlayers.setLayoutManager(new LinearLayoutManager(getContext()));
		listPlayers.setHasFixedSize(true);
		listPlayers.addItemDecoration(new SpacesItemDecoration(8));

		adapter = new BuyMarketLeagueSelectorAdapter(this);
		listPlayers.setAdapter(adapter);
	}

	private boolean hasToInflateView() {
		return vw.get(R.id.buy_market_league_selector_fl_root) == null;
	}

	@Override
	public boolean isVisible() {
		return getVisibility() == VISIBLE;
	}

	@Override
	public void updateItems(List<LeagueSelectorItem> items) {
		// This depends on showView having created the adapter first, as the presenter's show does.
		// Calling it before any showView would dereference a null adapter.
		adapter.updateItems(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemSelected(LeagueSelectorItem item) {
		presenter.onItemSelected(item);
	}

	@Override
	public void notifyItemSelected(LeagueSelectorItem item) {
		// With no callback set, the selection is dropped silently.
		if (callback != null) {
			callback.onLeagueSelected(item);
		}
	}

	public void setCallback(BuyMarketLeagueSelectorCallback callback) {
		this.callback = callback;
	}

	public interface BuyMarketLeagueSelectorCallback {
		void onLeagueSelected(LeagueSelectorItem item);
	}
}
