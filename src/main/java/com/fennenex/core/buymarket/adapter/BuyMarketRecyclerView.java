/*
 * Extends the paging list with a one-second ticker that rewrites the countdown text of the first
 * two sales in each visible row. The ticker stops and requests a data update through its callback
 * as soon as a visible sale shows zero cooldown. Scroll states pause and resume the shared
 * ImageLoader, and while a drag is in progress the ticker skips its refresh. The owner restarts
 * the ticker with startTimer after each update request.
 */
package com.fennenex.core.buymarket.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.tools.Functions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class BuyMarketRecyclerView extends EndlessRecyclerView
{
	private Timer timer;
	/**
	 * Set true when a drag starts and false on idle; the settling state leaves it unchanged.
	 */
	private boolean isScrolling;
	private BuyMarketRecyclerViewCallback callback;
	/**
	 * Captured in setAdapter when the adapter is a PlayersAdapter; onUpdateTime reads rows through
	 * it.
	 */
	private PlayersAdapter playersAdapter;

	public BuyMarketRecyclerView(Context context)
	{
		super(context);
		init();
	}

	public BuyMarketRecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public BuyMarketRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}


	private void init()
	{
		isScrolling = false;
	}

	public void startTimer()
	{
		// A cancelled Timer can't be scheduled again, so any running one is cancelled and a fresh
		// one is created, which keeps only one ticker alive.
		stopTimer();

		timer = new Timer();
		// Starts with no delay and then ticks every 1000 ms on the Timer thread, so each tick
		// posts its work to the UI thread rather than touching views directly.
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				post(new Runnable()
				{
					@Override
					public void run()
					{
						onUpdateTime();
					}
				});
			}
		}, 0, 1000);
	}

	/**
	 * Rewrites only the countdown text of on-screen rows from each sale's current cooldown. It
	 * needs every visible player to have at least one sale, because the first sale is read
	 * unconditionally.
	 */
	private void onUpdateTime()
	{
		if(llManager != null && !isScrolling)
		{
			int firstVisibleItem = llManager.findFirstVisibleItemPosition();
			int lastVisibleItem = llManager.findLastVisibleItemPosition();
			// No visible rows yet
			if(firstVisibleItem < 0) return;
			// This counts visible rows minus one: first 3 and last 7 give 4, so the loop covers
			// children 0 to 4.
			int afterLastVisibleItem = lastVisibleItem - firstVisibleItem;
			for (int i = 0; i <= afterLastVisibleItem; i++)
			{
				// Child i shows the adapter item at firstVisibleItem + i
				Player player = playersAdapter.getPlayer(firstVisibleItem + i);
				View itemView = getChildAt(i);
				if(player == null || itemView == null) continue;

				View[] saleViews = new View[]{itemView.findViewById(R.id.buymarket_item_rl_sale_1_container),
														itemView.findViewById(R.id.buymarket_item_rl_sale_2_container)};

				updateSalemanTimer(saleViews[0], player.getSales().get(0));

				if(player.getSales().size() > 1) updateSalemanTimer(saleViews[1], player.getSales().get(1));

				// Stops at the first row that needs an update: the timer is cancelled and the
				// callback runs once for that tick.
				if(hasToRequestUpdate(player))
				{
					stopTimer();
					doRequestUpdate();
					break;
				}
			}
		}
	}

	private void doRequestUpdate()
	{
		(new Handler(Looper.getMainLooper())).post(new Runnable()
		{
			@Override
			public void run()
			{
				if(callback != null) callback.onUpdateRequest();
			}
		});
	}

	/**
	 * The second sale is checked only when the first still has cooldown left. For example,
	 * cooldowns 0 and 40 give true; 30 and 0 give true; 30 with no second sale gives false.
	 */
	private boolean hasToRequestUpdate(Player player)
	{
		boolean sale1SoldOut = player.getSales().get(0).getCooldown() == 0;

		if(!sale1SoldOut && player.getSales().size() > 1)
		{
			boolean sale2SoldOut = player.getSales().get(1).getCooldown() == 0;
			return sale2SoldOut;
		}

		return sale1SoldOut;
	}

	private void updateSalemanTimer(View viewSale, final Sale sale)
	{
		final TextView tvCountdown = (TextView) viewSale.findViewById(R.id.buymarket_item_sale_tv_countdown);
		// The text change is posted to the TextView's own queue instead of being set inline.
		tvCountdown.post(new Runnable()
		{
			@Override
			public void run()
			{
				if(tvCountdown == null) return;
				tvCountdown.setText(Functions.getFormattedTextFromSecs(sale.getCooldown()));
			}
		});
	}

	public void stopTimer()
	{
		// Cancelling an already cancelled Timer does nothing, so this can be called repeatedly.
		if(timer != null) timer.cancel();
	}

	@Override
	public void setAdapter(Adapter adapter)
	{
		super.setAdapter(adapter);

		if(adapter instanceof PlayersAdapter)
		{
			playersAdapter = (PlayersAdapter) adapter;
		}
	}

	@Override
	public void onScrollStateChanged(int state)
	{
		super.onScrollStateChanged(state);

		// Image loading is paused while dragging or settling and resumed on idle, so rows that fly
		// past trigger no downloads.
		switch(state)
		{
			case RecyclerView.SCROLL_STATE_IDLE:
				ImageLoader.getInstance().resume();
				isScrolling = false;
				break;

			case RecyclerView.SCROLL_STATE_DRAGGING:
				ImageLoader.getInstance().pause();
				isScrolling = true;
				break;

			case RecyclerView.SCROLL_STATE_SETTLING:
				ImageLoader.getInstance().pause();
				break;
		}
	}

	public void setCallback(BuyMarketRecyclerViewCallback callback) {
		this.callback = callback;
	}

	public interface BuyMarketRecyclerViewCallback {
		void onUpdateRequest();
	}
}
