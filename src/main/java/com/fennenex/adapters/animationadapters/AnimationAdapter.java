/*
 * Creation, binding, counts, view types, ids and recycling all go to the wrapped adapter. After
 * each bind, this class decides whether to start the subclass's animators. lastPosition, the
 * highest position animated so far, is the state that gates animation while firstOnly is on.
 * Subclasses supply only getAnimators. The duration and a linear interpolator are applied here
 * before each animator starts.
 */
package com.fennenex.adapters.animationadapters;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter that wraps another one and animates each item view when it is bound.
 * Wrappers can be nested, each adding its own animation. With firstOnly (the default) an item
 * animates only the first time its position is shown.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter adapter;
    private int duration = 300;
    // Starting at -1 means position 0 counts as new on the first bind.
    private int lastPosition = -1;
    private boolean isFirstOnly = true;

    public AnimationAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    protected abstract Animator[] getAnimators(View view);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);

        // The position is read after the wrapped adapter's bind. It can be NO_POSITION (-1) while
        // an update is pending, which is never above lastPosition.
        int adapterPosition = holder.getAdapterPosition();
        // Example with firstOnly on: binding 0, 1 and 2 animates each one and leaves lastPosition
        // at 2. Scrolling back to 1 fails the test, because 1 is not above 2, so that view is
        // reset instead.
        if (!isFirstOnly || adapterPosition > lastPosition) {
            for (Animator anim : getAnimators(holder.itemView)) {
                anim.setDuration(duration);
                anim.setInterpolator(new LinearInterpolator());
                anim.start();
            }
            // With firstOnly off, this just tracks the last position that was bound.
            lastPosition = adapterPosition;
        } else {
            // A recycled view may still carry a part-finished alpha or scale from earlier, so it
            // is set back to full before it shows.
            clear(holder.itemView);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        adapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    // The wrapped adapter's notify calls reach the RecyclerView through the same observers.
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        adapter.unregisterAdapterDataObserver(observer);
    }

    public void setFirstOnly(boolean firstOnly) {
        isFirstOnly = firstOnly;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return adapter;
    }

    private static void clear(View v) {
        v.setAlpha(1);
        v.setScaleX(1);
        v.setScaleY(1);
        v.animate().cancel();
    }
}
