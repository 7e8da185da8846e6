/*
 * Adapts a sectioned adapter to a plain ListView by turning each position into one vertical
 * LinearLayout row. The row holds the delegate's item view, preceded by its header view when
 * isFirstOfSection says the position starts a section. Count, id, view type and enabled queries go
 * straight to the delegate, so a position means the same thing to the list and to the delegate.
 * The observer registered in the constructor relays the delegate's change and invalidation events
 * to the list.
 */
package com.fennenex.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Wraps a StickyListHeadersAdapter for the inner ListView: each row is the item's view, with the
 * section header above it when the item is the first of its section. Data changes of the wrapped
 * adapter are passed on.
 */
class AdapterWrapper extends BaseAdapter {

    /**
     * Package-visible so StickyListHeadersListView can ask the wrapped adapter for header ids and
     * header views.
     */
    final StickyListHeadersAdapter mDelegate;
    private final Context mContext;

    AdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
        this.mContext = context;
        this.mDelegate = delegate;
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    boolean isFirstOfSection(int position) {
        // A section starts wherever the header id differs from the previous position's. For ids 7,
        // 7, 9, positions 0 and 2 start sections and position 1 does not.
        return position == 0 || mDelegate.getHeaderId(position) != mDelegate.getHeaderId(position - 1);
    }

    @Override
    public int getCount() {
        return mDelegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDelegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mDelegate.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mDelegate.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mDelegate.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mDelegate.isEnabled(position);
    }

    @Override
    public int getItemViewType(int position) {
        return mDelegate.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mDelegate.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gives back its header and item views for the delegate to reuse.
        LinearLayout row;
        View oldHeader = null;
        View oldItem = null;
        // The class object set as the tag marks rows built below, so a view of some other kind
        // handed back is never taken apart.
        if (convertView instanceof LinearLayout && convertView.getTag() == AdapterWrapper.class) {
            row = (LinearLayout) convertView;
            // Two children mean the row last held a header and an item. One child means it held
            // only an item, so no old header is offered for reuse.
            if (row.getChildCount() == 2) {
                oldHeader = row.getChildAt(0);
                oldItem = row.getChildAt(1);
            } else if (row.getChildCount() == 1) {
                oldItem = row.getChildAt(0);
            }
            // Children are detached before the delegate gets them back, because Android refuses to
            // add a view that already has a parent.
            row.removeAllViews();
        } else {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setTag(AdapterWrapper.class);
        }

        if (isFirstOfSection(position)) {
            row.addView(mDelegate.getHeaderView(position, oldHeader, row));
        }
        row.addView(mDelegate.getView(position, oldItem, row));
        return row;
    }
}
