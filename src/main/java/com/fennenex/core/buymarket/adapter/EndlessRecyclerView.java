/*
 * Adds page-by-page loading to a RecyclerView. On each scroll it compares the item count against
 * the first visible position plus a threshold, and asks its callback for the next page number once
 * it gets close enough. It will not ask again until the item count grows past what it last saw.
 * resetPage restores the starting state.
 */
package com.fennenex.core.buymarket.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessRecyclerView extends RecyclerView
{
	private int previousItemsCount;
	private boolean isLoading;
	/**
	 * Number of rows left below the visible ones at which the next page is requested.
	 */
	private int visibleThreshold;
	private int firstVisibleItem, visibleItemCount, totalItemCount;

	private int currentPage;
	private EndlessRecyclerViewCallback callback;
	protected LinearLayoutManager llManager;

	public EndlessRecyclerView(Context context)
	{
		super(context);
		init();
	}

	public EndlessRecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public EndlessRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}


	private void init()
	{
		previousItemsCount = 0;
		// Starts as loading, so no page is requested until a scroll sees more items than
		// previousItemsCount (0 after init).
		isLoading = true;
		visibleThreshold = 5;
		firstVisibleItem = 0;
		visibleItemCount = 0;
		totalItemCount = 0;
		currentPage = 1;
	}

	@Override
	public void onScrolled(int dx, int dy)
	{
		super.onScrolled(dx, dy);
		if (llManager == null) return;

		visibleItemCount = getChildCount();
		totalItemCount = llManager.getItemCount();
		firstVisibleItem = llManager.findFirstVisibleItemPosition();

		if (isLoading)
		{
			if (totalItemCount > previousItemsCount)
			{
				isLoading = false;
				previousItemsCount = totalItemCount;
			}
		}


		// Example: 20 items, 8 visible, first visible 7 gives 20 - 8 = 12 and 7 + 5 = 12, so page
		// 2 is requested and loading blocks further requests until the item count exceeds 20.
		if (!isLoading && (totalItemCount - visibleItemCount)<=(firstVisibleItem + visibleThreshold))
		{
			int page = ++currentPage;
			isLoading = true;
			if(callback != null) callback.onLoadMoreItems(page);
		}
	}

	public void setCallback(EndlessRecyclerViewCallback callback) {
		this.callback = callback;
	}

	/**
	 * Only a LinearLayoutManager is accepted, because onScrolled and the subclass ticker read
	 * visible positions through llManager.
	 */
	@Override
	public void setLayoutManager(LayoutManager layout)
	{
		super.setLayoutManager(layout);

		if(!(layout instanceof LinearLayoutManager))
			throw new RuntimeException("LayoutManager has to be LinearLayoutManager");

		llManager = (LinearLayoutManager) layout;
	}

	public void resetPage()
	{
		init();
	}

	public interface EndlessRecyclerViewCallback {
		void onLoadMoreItems(int page);
	}
}
