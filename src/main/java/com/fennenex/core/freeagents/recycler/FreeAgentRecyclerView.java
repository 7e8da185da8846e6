/*
 * Shows the free-agent list and keeps its countdown labels ticking. restartTimer schedules a
 * one-second Timer whose task sends a message to TimerHandler. Unless the scrolling flag is set,
 * the handler rewrites each visible row's time text from its footballer's end time and then
 * notifies the optional ExternalUpdateCountdownListener. A scroll listener keeps that flag, and
 * the FreeAgentsType set from outside chooses which time label each row uses. The Timer keeps its
 * own thread running until stopTimer cancels it.
 */
package com.fennenex.core.freeagents.recycler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.adapters.animationadapters.AnimationAdapter;
import com.fennenex.core.R;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.LimitedType;
import com.fennenex.tools.Functions;
import com.fennenex.tools.RecyclerViewPauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class FreeAgentRecyclerView extends RecyclerView
{
    /**
     * Read by TimerHandler on every tick; while true, countdown updates and the external
     * notification are skipped.
     */
    private boolean scrolling = false;
    private Timer timer;
    private TimerHandler handler;
    private ExternalUpdateCountdownListener externalListener;
    private FreeAgentsType type;

    public FreeAgentRecyclerView(Context context)
    {
        super(context);
        init();
    }

    public FreeAgentRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FreeAgentRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        // In the layout editor neither the scroll listener nor the handler is created.
        if(isInEditMode())
            return;

        setOnScrollListener(new RecyclerViewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                // SCROLL_STATE_SETTLING has no case, so a fling that follows a drag still counts
                // as scrolling until the list goes idle.
                switch (scrollState)
                {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        scrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        scrolling = true;
                        break;
                }
            }
        }));

        // The no-argument Handler binds to the looper of the thread running the constructor, so
        // handleMessage and updateValues run there and not on the Timer thread.
        handler = new TimerHandler(this);
    }

    public void attachExternalUpdateCountdownListener(ExternalUpdateCountdownListener listener)
    {
        externalListener = listener;
    }

    public void updateValues()
    {
        // The last attached child is taken to be the loading row and is excluded; with no children
        // the count is -1 and the loop does not run.
        int visibleItemsWithoutLoader = getChildCount() - 1;
        for (int i = 0; i < visibleItemsWithoutLoader; i++)
        {
            View item = getChildAt(i);
            View nombre = item.findViewById(R.id.item_subastas_tv_nombre);
            if (nombre != null && nombre.getTag() != null)
            {
                // The name view's tag carries the footballer id; a non-numeric tag makes parseInt
                // throw NumberFormatException.
                int id = Integer.parseInt(nombre.getTag().toString());
                Footballer p = getFreeAgentsAdapter().getFootballerById(id);
                if(p != null)
                {

                    // In DIRECT_BUY lists every row counts as an offer; otherwise only LIMITED
                    // footballers do. Offer and player-of-the-day rows show their time in the
                    // offer label, all others in the bid label.
                    boolean isOffer = p.getLimitedType() == LimitedType.LIMITED || FreeAgentsType.DIRECT_BUY == type;
                    boolean isPlayerOfTheDay = p.getLimitedType() == LimitedType.PLAYER_OF_THE_DAY;

                    final TextView tvTiempo = (TextView) item.findViewById((isOffer || isPlayerOfTheDay) ? R.id.item_subastas_tv_tiempo_oferta : R.id.item_subastas_tv_tiempo_puja);

                    // A row whose layout lacks the chosen label is skipped instead of failing.
                    if(tvTiempo != null)
                        tvTiempo.post(() -> tvTiempo.setText(Functions.getFormattedTextFromSecsChronoSubastas(p.getFreeAgentsEndTime())));
                }
            }
        }
    }

    private FreeAgentsRecyclerAdapter getFreeAgentsAdapter()
    {
        // The adapter must be two nested AnimationAdapters around a FreeAgentsRecyclerAdapter; any
        // other arrangement throws ClassCastException.
        return (FreeAgentsRecyclerAdapter) ((AnimationAdapter) ((AnimationAdapter) getAdapter()).getWrappedAdapter()).getWrappedAdapter();
    }

    public void stopTimer()
    {
        if (timer != null)
            timer.cancel();
    }

    public void restartTimer()
    {
        // A cancelled Timer cannot be scheduled again, so the old one is cancelled and a fresh one
        // is created each time.
        stopTimer();
        timer = new Timer();
        // First tick after one second, then one per second at a fixed rate; run only sends a
        // message, leaving view work to the handler.
        timer.scheduleAtFixedRate(new TimerTask()
        {
            public void run()
            {
                handler.sendEmptyMessage(0);
            }
        }, 1000, 1000);
    }

    public boolean isScrolling()
    {
        return this.scrolling;
    }

    static class TimerHandler extends Handler
    {
        /**
         * Held weakly so queued tick messages do not keep a detached view alive; when get()
         * returns null the tick does nothing.
         */
        private final WeakReference<FreeAgentRecyclerView> timerRecyclerView;

        TimerHandler(FreeAgentRecyclerView recyclerView)
        {
            timerRecyclerView = new WeakReference<>(recyclerView);
        }

        @Override
        public void handleMessage(Message msg)
        {
            if(timerRecyclerView.get() == null)
                return;

            if (!timerRecyclerView.get().isScrolling())
            {
                timerRecyclerView.get().updateValues();
                timerRecyclerView.get().notifyExternalListener();
            }
        }
    }

    public void notifyExternalListener()
    {
        if(externalListener != null)
            externalListener.updateCountdown();
    }

    @Override
    public boolean canScrollVertically(int direction)
    {
        // Negative and zero directions also report true when the first child's top sits above the
        // list top. Example: super returns false but getChildAt(0).getTop() is -12, so the result
        // is true; with a top of 0 it is false.
        if (direction < 1)
        {
            boolean original = super.canScrollVertically(direction);
            return !original && getChildAt(0) != null && getChildAt(0).getTop() < 0 || original;
        }

        return super.canScrollVertically(direction);
    }

    /**
     * Read on each tick in updateValues, so a change shows at the next second.
     */
    public void setFreeAgentsType(FreeAgentsType type) {
        this.type = type;
    }
}
