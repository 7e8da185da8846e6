package com.fennenex.core.more.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given pixels between consecutive items of a vertical list.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        // The gap is in pixels, not dp.
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only items after the first get the gap, so the list has none above or below it.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = space;
    }
}
