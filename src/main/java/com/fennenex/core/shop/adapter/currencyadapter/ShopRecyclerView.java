/*
 * While its timer runs, rewrites the countdown text of a rookie promotion row once a second, but
 * only while that row is the first visible one. The timer thread only posts work to the UI thread.
 * There, onUpdateTime reads the item through the CurrencyAdapter remembered by setAdapter. The
 * host must pair startTimer with stopTimer, because a java.util.Timer keeps its thread alive until
 * it is cancelled.
 */
package com.fennenex.core.shop.adapter.currencyadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.shop.model.RookieShopItem;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.model.promotions.RookiePromotion;
import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

public class ShopRecyclerView extends RecyclerView {

    private Timer timer;
    private CurrencyAdapter currencyAdapter;

    public ShopRecyclerView(Context context) {
        super(context);
    }

    public ShopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startTimer() {
        // Cancels any earlier timer first, so repeated calls never leave two timers ticking; the
        // new one fires at once and then every 1000 ms.
        stopTimer();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread. The row lookup and the text change are
                // posted to the UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        onUpdateTime();
                    }
                });
            }
        }, 0, 1000);
    }

    private void onUpdateTime() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager))
            return;

        LinearLayoutManager llManager = (LinearLayoutManager) layoutManager;
        int position = llManager.findFirstVisibleItemPosition();
        // Only the top row is refreshed. findFirstVisibleItemPosition gives -1 for an empty list,
        // which passes this check, and getShopItem then returns null for it.
        if (position > 0 || currencyAdapter == null)
            return;

        final ShopItem shopItem = currencyAdapter.getShopItem(position);
        // Position is 0 here, so getChildAt gives the first attached child, the row at the top.
        View itemView = getChildAt(position);
        if (shopItem != null && itemView != null && shopItem instanceof RookieShopItem) {
            final TextView tvDescription = itemView.findViewById(R.id.item_shop_currency_tv_description);
            if (tvDescription == null)
                return;

            final RookiePromotion rookiePromotion = ((RookieShopItem) shopItem).getRookiePromotion();
            tvDescription.post(new Runnable() {
                @Override
                public void run() {
                    tvDescription.setText(Functions.getFormattedTextFromSecs(rookiePromotion.getCountdown()));
                }
            });
        }
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);

        // Any other adapter is still attached, but currencyAdapter is left unchanged.
        if (adapter instanceof CurrencyAdapter) {
            this.currencyAdapter = (CurrencyAdapter) adapter;
        }
    }
}
