// Stand-in for emilsjolander's FlipView (se.emilsjolander.flipview): shows its adapter's view for the current page and flips (a vertical turn) to another page with smoothFlipTo.
package se.emilsjolander.flipview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Nothing here handles touch, so pages change only through setAdapter or smoothFlipTo, unlike
 * FlipView, which flips on a drag.
 */
public class FlipView extends FrameLayout {
    private static final long HALF_FLIP_MS = 150;

    private ListAdapter adapter;
    private int currentPage = -1;
    private View currentView;
    private OverFlipMode overFlipMode = OverFlipMode.GLOW;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showPage(currentPage, false);
        }
    };

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The mode is only stored and no edge effect is drawn, unlike FlipView, which shows it at the
     * ends.
     */
    public void setOverFlipMode(OverFlipMode overFlipMode) {
        this.overFlipMode = overFlipMode;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        showPage(0, false);
    }

    public void smoothFlipTo(int page) {
        if (page != currentPage) showPage(page, true);
    }

    private void showPage(int page, boolean animate) {
        if (adapter == null || adapter.getCount() == 0) {
            removeAllViews();
            currentView = null;
            currentPage = -1;
            return;
        }
        page = Math.max(0, Math.min(page, adapter.getCount() - 1));
        final View old = currentView;
        currentView = adapter.getView(page, null, this);
        currentPage = page;
        addView(currentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (old == null) return;
        if (!animate || !isAttachedToWindow()) {
            removeView(old);
            return;
        }
        old.animate().cancel();
        old.animate().rotationX(-90f).setDuration(HALF_FLIP_MS).withEndAction(() -> removeView(old));
        currentView.setRotationX(90f);
        currentView.animate().rotationX(0f).setStartDelay(HALF_FLIP_MS).setDuration(HALF_FLIP_MS);
    }
}
