/*
 * Refreshes the countdown titles of visible on-sale offers once per second. startTimer schedules
 * ticks on a Timer thread and posts each one to the main looper, where onUpdateTime walks the
 * visible rows, maps them to adapter offers and rewrites the title of each on-sale offer. When a
 * visible on-sale countdown reaches zero or below, it stops the timer and asks the callback for an
 * update, so startTimer must be called again to resume ticking. It needs a LinearLayoutManager and
 * a MyOffersAdapter set through the overrides below, and it skips ticks while the user drags.
 */
package com.fennenex.core.buymarket.myoffers.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.core.buymarket.myoffers.model.SellType;
import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

public class MyOffersRecyclerView extends RecyclerView {
    /**
     * A cancelled Timer cannot be rescheduled, so startTimer creates a fresh one each time. The
     * field keeps its last value after cancel.
     */
    private Timer timer;
    /**
     * Becomes true on drag and false only on idle, so a fling after a drag keeps ticks paused
     * until the list settles.
     */
    private boolean isScrolling;
    /**
     * Null until setLayoutManager runs; while it is null, every tick returns at once.
     */
    private LinearLayoutManager llManager;
    /**
     * Captured by setAdapter and read on every tick.
     */
    private MyOffersAdapter myOffersAdapter;
    private MyOffersRecyclerViewCallback callback;

    public MyOffersRecyclerView(Context context) {
        super(context);
        init();
    }

    public MyOffersRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyOffersRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        isScrolling = false;
    }

    /**
     * Cancels any running timer first, so only one ticks at a time. The first tick is immediate,
     * then every 1000 ms; the Timer's own thread posts each tick to the main thread.
     */
    public void startTimer(){
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onUpdateTime();
                    }
                });
            }
        },0,1000);
    }

    /**
     * Runs on the UI thread, posted from the Timer's thread. Ticks are skipped while the user
     * drags.
     */
    private void onUpdateTime() {
        if (llManager == null || isScrolling) return;

        // Both positions are NO_POSITION (-1) when no row is visible. The loop then runs once with
        // i = 0, the index clamps to 0, and an empty list yields a null offer, which is skipped.
        final int firstVisibleItem = llManager.findFirstVisibleItemPosition();
        final int lastVisibleItem = llManager.findLastVisibleItemPosition();

        // i serves both as the offset from the first visible position and as the child index, so
        // getChildAt(i) is taken to be the row at firstVisibleItem + i.
        for (int i = 0; i <= (lastVisibleItem - firstVisibleItem); i++) {
            final int offerIndex = obtainOfferIndex(firstVisibleItem,i);
            final Offer offer = myOffersAdapter.getOffer(offerIndex);
            final View view = getChildAt(i);

            if(offer == null || view == null) continue;

            final boolean onSaleOffer = SellType.ON_SALE == offer.getSellType();
            if(!onSaleOffer) continue;

            updateOfferTimer(view,offer);
            // The method returns on the first finished offer, so rows after it are not updated on
            // this tick.
            final boolean offerFinished = offer.getOfferCountdown() <= 0;
            if(offerFinished) {
                stopTimer();
                doRequestUpdate();
                return;
            }
        }
    }

    /**
     * Clamps the index into the adapter's range. For example, first = -1 and i = 0 gives 0, and
     * index 7 with 5 items gives 4. With 0 items the result is -1, which getOffer answers with
     * null because the list is empty.
     */
    private int obtainOfferIndex(int firstVisibleItem, int i) {
        int offerIndex = (firstVisibleItem + i);
        if ( offerIndex < 0) {
            offerIndex = 0;
        } else if (myOffersAdapter != null && offerIndex >= myOffersAdapter.getItemCount()) {
            offerIndex = myOffersAdapter.getItemCount() - 1;
        }

        return offerIndex;
    }

    private void updateOfferTimer(View view,final Offer offer) {
        // Same id that MyOffersViewHolder binds as tvTitle.
        final TextView tvCountdown = (TextView) view.findViewById(R.id.myoffers_item_tv_title);
        // Posted to the view's queue, so the text changes after the current tick has finished.
        tvCountdown.post(new Runnable() {
            @Override
            public void run() {
                if(tvCountdown == null) return;
                tvCountdown.setText(Functions.getFormattedTextFromSecs(offer.getOfferCountdown()));
            }
        });
    }

    /**
     * The callback runs on a later main-thread message, after onUpdateTime has returned.
     */
    private void doRequestUpdate() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(callback != null) callback.onUpdateRequest();
            }
        });
    }

    public void stopTimer(){
        // Timer.cancel may be called more than once without harm.
        if(timer != null) timer.cancel();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // SETTLING and any other states leave the flag unchanged.
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                isScrolling = false;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                isScrolling = true;
                break;
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if(adapter instanceof MyOffersAdapter){
            myOffersAdapter = (MyOffersAdapter) adapter;
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if(layout instanceof LinearLayoutManager){
            llManager = (LinearLayoutManager) layout;
            return;
        }

        throw new RuntimeException("LayoutManager has to be GridLayoutManager");
    }

    public void setCallback(MyOffersRecyclerViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Called after a visible on-sale countdown ends; the timer is already stopped by then.
     */
    public interface MyOffersRecyclerViewCallback{
        void onUpdateRequest();
    }
}
