/*
 * Drives the per-second countdown of the visible renewal rows. startTimer schedules a Timer whose
 * background thread posts an empty message each second to a handler on the view's creating thread.
 * That handler redraws each visible holder's countdown and asks the callback to reload players
 * once a row's end time has run out.
 */
package com.fennenex.core.renewals.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.data.footballer.Footballer;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class RenewalsRecyclerView extends RecyclerView {

    private DataHandler handler;
    private Timer timer;
    private Callback callback;

    public RenewalsRecyclerView(Context context) {
        super(context);
        init();
    }

    public RenewalsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RenewalsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The no-argument Handler binds to the Looper of the thread that builds the view, normally
        // the main thread, so updateData runs where views may be touched.
        handler = new DataHandler(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void startTimer() {
        // Cancelling first means repeated calls never leave two timers posting ticks.
        stopTimer();
        timer = new Timer();
        // The first tick comes after one second, then one tick follows every second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1000, 1000);
    }

    public void stopTimer() {
        // Cancel stops future ticks, but messages already posted still run. Stopping twice is
        // harmless.
        if (timer != null)
            timer.cancel();
    }

    private void updateData() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            ViewHolder childViewHolder = getChildViewHolder(child);
            if (childViewHolder instanceof BaseRenewalsAdapterViewHolder) {
                BaseRenewalsAdapterViewHolder baseViewHolder = (BaseRenewalsAdapterViewHolder) childViewHolder;
                baseViewHolder.redrawCountdown();

                Footballer player = baseViewHolder.getPlayer();
                if (player == null) {
                    continue;
                }

                // Premium rows count down to the limited time and all other rows to the free-agent
                // end time; zero or less means the offer is over.
                int endTime = 0;
                if (childViewHolder instanceof PremiumRenewalsAdapterViewHolder) {
                    endTime = player.getLimitedTime();
                } else {
                    endTime = player.getFreeAgentsEndTime();
                }

                // This fires once for each expired visible row on every tick until the players are
                // replaced, so updatePlayers can run many times.
                if (endTime <= 0 && callback != null) {
                    callback.updatePlayers();
                }
            }
        }
    }

    private static class DataHandler extends Handler{
        /**
         * The weak reference lets a detached view be collected even while ticks are queued; any
         * tick after that is dropped.
         */
        private final WeakReference<RenewalsRecyclerView> recyclerViewWeakReference;

        DataHandler(RenewalsRecyclerView recyclerView) {
            this.recyclerViewWeakReference = new WeakReference<>(recyclerView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (recyclerViewWeakReference.get() == null){
                return;
            }
            recyclerViewWeakReference.get().updateData();
        }
    }

    public interface Callback {
        void updatePlayers();
    }
}
