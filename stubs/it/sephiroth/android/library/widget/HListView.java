// Stand-in for sephiroth's HListView (it.sephiroth.android.library.widget): a horizontally scrolling row of all its adapter's views, with item clicks, setSelection and getFirstVisiblePosition.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
    private final HorizontalScrollView scroller;
    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new HorizontalScrollView(context);
        scroller.setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        scroller.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fillRow();
    }

    /** Touches land on the inner scroller, so the listener is set there; returning false lets it scroll. */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        scroller.setOnTouchListener(listener);
    }

    /** Scrolls so that the item at position is the first one shown. */
    public void setSelection(int position) {
        scroller.post(() -> {
            if (position >= 0 && position < row.getChildCount())
                scroller.scrollTo(row.getChildAt(position).getLeft(), 0);
        });
    }

    public int getFirstVisiblePosition() {
        int left = scroller.getScrollX();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getRight() > left) return i;
        }
        return 0;
    }

    /**
     * This builds a view for every item at once and recycles none, unlike HListView, which makes
     * and reuses views only for the items on screen.
     */
    private void fillRow() {
        row.removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View item = adapter.getView(i, null, row);
            item.setOnClickListener(v -> performItemClick(v, position, adapter.getItemId(position)));
            row.addView(item);
        }
    }
}
