package com.fennenex.core.buymarket.moreoffers.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Grid list that refreshes the visible countdowns once per second and asks its callback for new
 * data when a cooldown reaches zero.
 */
public class MoreOffersRecyclerView extends RecyclerView {

    private boolean isScrolling;
    private Timer timer;
    private GridLayoutManager glManager;
    private MoreOffersAdapter moreOffersAdapter;
    private MoreOffersRecyclerViewCallback callback;

    public MoreOffersRecyclerView(Context context) {
        super(context);
        init();
    }

    public MoreOffersRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreOffersRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        isScrolling = false;
    }

    /**
     * Cancels any running timer first so repeated calls never leave two timers ticking.
     */
    public void startTimer(){
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onUpdateTime();
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Runs on the UI thread, posted from the Timer thread.
     */
    private void onUpdateTime() {
        /*
        Actualiza los items desde el primero visible hasta el ultimo visible.
        No afecta al resto de items.
        No se actualiza mientras se hace scroll.
        Si el tiempo de alguno es 0, va a detener el contador y solicitar un refresco
         */
        if(glManager == null || isScrolling) return;

        int firstVisible = glManager.findFirstVisibleItemPosition(); // Primer item
        int lastVisible = glManager.findLastVisibleItemPosition(); // Ultimo item visible

        if(firstVisible == NO_POSITION) return;

        // Loop index is relative to the first visible item: the adapter position is
        // firstVisible + i and child i is the i-th laid out view.
        for (int i = 0; i <= (lastVisible - firstVisible); i++) {

            final Sale sale = moreOffersAdapter.getSale(firstVisible + i);

            View view = getChildAt(i);

            // Skipped when the list is empty or the child is not laid out yet.
            if(sale == null || view == null) continue;

            updateSaleTimer(view, sale);

            // Si hay algun tiempo 0 es que no se ha detenido a tiempo y se solicita un refresco
            if(sale.getCooldown() <= 0) {
                // Stopped before requesting so no further ticks fire while the refresh is pending.
                stopTimer();
                doRequestUpdate();
                return;
            }

        }
    }

    private void updateSaleTimer(View view, final Sale sale) {

        final TextView tvCountdown = view.findViewById(R.id.buymarket_item_sale_tv_countdown);
        tvCountdown.post(new Runnable() {
            @Override
            public void run() {
                // findViewById may have returned null, but tvCountdown.post above would already
                // have thrown in that case.
                if(tvCountdown == null) return;
                tvCountdown.setText(Functions.getFormattedTextFromSecs(sale.getCooldown()));
            }
        });
    }

    private void doRequestUpdate() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(callback != null){
                    callback.onUpdateRequest();
                }
            }
        });
    }

    /**
     * A cancelled Timer cannot be rescheduled, which is why startTimer always creates a new one.
     */
    public void stopTimer() {
        if(timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        switch (state) {
            case SCROLL_STATE_IDLE:
                isScrolling = false;
                break;

            case SCROLL_STATE_DRAGGING:
                isScrolling = true;
                break;

            // Settling leaves the flag unchanged, so a fling that follows a drag stays paused
            // until idle.
            case SCROLL_STATE_SETTLING:
                break;

            default:
                break;
        }

    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Other adapter types are accepted but then never ticked; onUpdateTime assumes a
        // MoreOffersAdapter was set.
        if(adapter instanceof MoreOffersAdapter) {
            moreOffersAdapter = (MoreOffersAdapter) adapter;
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);

        // super is called before the check, so a wrong manager is already installed when this
        // throws.
        if(!(layout instanceof GridLayoutManager)){
            throw new RuntimeException("LayoutManager has to be GridLayoutManager");
        }
        glManager = (GridLayoutManager) layout;
    }

    public void setCallback(MoreOffersRecyclerViewCallback callback) {
        this.callback = callback;
    }

    public interface MoreOffersRecyclerViewCallback {
        void onUpdateRequest();
    }
}
