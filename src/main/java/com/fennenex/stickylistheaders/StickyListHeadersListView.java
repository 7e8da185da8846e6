/*
 * Hosts a ListView filled by an AdapterWrapper, with one header view layered over it in the same
 * frame. On each scroll callback, updateHeader takes the first visible position and swaps in its
 * section's header view when the header id changes. It then shifts that header up by as much as
 * the next section's first row overlaps it. setAdapter, an empty adapter and an out-of-range
 * position all clear the pinned header.
 */
package com.fennenex.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * List whose items are grouped in sections under headers (see StickyListHeadersAdapter); the
 * header of the section at the top stays pinned over the list while it scrolls, and the next
 * section's header pushes it up.
 */
public class StickyListHeadersListView extends FrameLayout {

    private final ListView mList;
    private AdapterWrapper mAdapter;
    private View mHeader;
    /**
     * Boxed so that null can mean no header is pinned.
     */
    private Long mHeaderId;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mList = new ListView(context);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateHeader(firstVisibleItem);
            }
        });
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        clearHeader();
        if (adapter == null) {
            mAdapter = null;
            mList.setAdapter(null);
            return;
        }

        mAdapter = adapter instanceof SectionIndexer
                ? new SectionIndexerAdapterWrapper(getContext(), adapter)
                : new AdapterWrapper(getContext(), adapter);
        mList.setAdapter(mAdapter);
    }

    public StickyListHeadersAdapter getAdapter() {
        // Returns the adapter that was passed to setAdapter, not the wrapper the ListView holds.
        return mAdapter == null ? null : mAdapter.mDelegate;
    }

    public void setDividerHeight(int height) {
        mList.setDividerHeight(height);
    }

    private void clearHeader() {
        if (mHeader != null) removeView(mHeader);
        mHeader = null;
        mHeaderId = null;
    }

    private void updateHeader(int firstVisibleItem) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (count == 0 || firstVisibleItem < 0 || firstVisibleItem >= count) {
            clearHeader();
            return;
        }

        long headerId = mAdapter.mDelegate.getHeaderId(firstVisibleItem);
        // The comparison unboxes mHeaderId, which the null test before it guards.
        if (mHeaderId == null || mHeaderId != headerId) {
            View old = mHeader;
            // The current header is offered for reuse. The old view is removed and the new one
            // added only when the delegate returns a different view.
            mHeader = mAdapter.mDelegate.getHeaderView(firstVisibleItem, old, this);
            if (old != mHeader) {
                if (old != null) removeView(old);
                addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            mHeaderId = headerId;
            // Measured here, outside a layout pass, because its height is needed right away for
            // the push offset below.
            measureHeader();
        }

        // The first row of the next section pushes the pinned header up as it reaches it.
        int offset = 0;
        int headerHeight = mHeader.getMeasuredHeight();
        // Child i of the ListView shows position firstVisibleItem + i, and child 0 is skipped. For
        // example, with a 40 px header and the next section's first row at top 25, the offset is
        // -15, which lifts the header 15 px.
        for (int i = 1; i < mList.getChildCount(); i++) {
            int position = firstVisibleItem + i;
            if (position < count && mAdapter.isFirstOfSection(position)) {
                int top = mList.getChildAt(i).getTop();
                if (top < headerHeight) offset = top - headerHeight;
                break;
            }
        }
        mHeader.setTranslationY(offset);
    }

    private void measureHeader() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        // A positive layout height is measured exactly; wrap_content or match_parent lets the
        // header take its natural height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeader.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY), heightSpec);
    }
}
