/*
 * The host view makes one delegate for itself and calls init from its constructor. It then
 * forwards its draw, layout, size, drawable-state, jump and hotspot callbacks to the delegate. The
 * setters and the size and layout callbacks only mark the bounds as dirty. draw recomputes the
 * bounds from the gravity and the drawable's intrinsic size the next time it runs, then draws.
 */
package com.commit451.foregroundviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * Draws a foreground drawable over a view that has no native foreground (below API 23): reads
 * android:foreground and android:foregroundGravity, keeps the drawable's state, bounds and hotspot
 * in step with the view, and draws it after the view's content.
 */
public class ForegroundDelegate {
    // Sorted ascending, as obtainStyledAttributes requires.
    private static final int[] ATTRS = {android.R.attr.foreground, android.R.attr.foregroundGravity};

    private final View mView;
    private Drawable mForeground;
    private int mForegroundGravity = Gravity.FILL;
    private final Rect mSelfBounds = new Rect();
    private final Rect mOverlayBounds = new Rect();
    /**
     * This is set by a new gravity, a new drawable, a size change or a changed layout. draw clears
     * it after recomputing, so the bounds are worked out once per change.
     */
    private boolean mForegroundBoundsChanged;

    public ForegroundDelegate(View view) {
        mView = view;
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, defStyleRes);
        // Indices 0 and 1 follow the order of ATTRS. This value is stored as read, without the
        // START/TOP fill-in that setForegroundGravity adds, and FILL stays if the attribute is
        // absent.
        mForegroundGravity = a.getInt(1, mForegroundGravity);
        Drawable d = a.getDrawable(0);
        // A view with no foreground attribute never reaches setForeground, so its setWillNotDraw
        // is left as it was.
        if (d != null) setForeground(d);
        a.recycle();
    }

    public int getForegroundGravity() {
        return mForegroundGravity;
    }

    public void setForegroundGravity(int foregroundGravity) {
        if (mForegroundGravity == foregroundGravity) return;

        // A gravity without a horizontal or vertical part starts at the left or top.
        if ((foregroundGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) foregroundGravity |= Gravity.START;
        if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) foregroundGravity |= Gravity.TOP;
        mForegroundGravity = foregroundGravity;
        mForegroundBoundsChanged = true;
        // A new layout pass is requested so the new gravity reaches draw through the dirty flag.
        mView.requestLayout();
    }

    public Drawable getForeground() {
        return mForeground;
    }

    public void setForeground(Drawable drawable) {
        if (mForeground == drawable) return;

        if (mForeground != null) {
            // Detaching the old drawable stops its invalidations and scheduled frames from
            // reaching the view.
            mForeground.setCallback(null);
            mView.unscheduleDrawable(mForeground);
        }
        mForeground = drawable;
        if (drawable != null) {
            // A view marked willNotDraw would skip drawing, and the foreground would never be
            // painted.
            mView.setWillNotDraw(false);
            drawable.setCallback(mView);
            // A stateful drawable starts in the view's current state (pressed, focused and so on),
            // not in its default one.
            if (drawable.isStateful()) drawable.setState(mView.getDrawableState());
        }
        mForegroundBoundsChanged = true;
        mView.requestLayout();
        mView.invalidate();
    }

    public void jumpDrawablesToCurrentState() {
        if (mForeground != null) mForeground.jumpToCurrentState();
    }

    public void drawableStateChanged() {
        if (mForeground != null && mForeground.isStateful()) mForeground.setState(mView.getDrawableState());
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only a layout that moved or resized the view marks the bounds dirty. A mark set earlier
        // stays set.
        mForegroundBoundsChanged |= changed;
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mForegroundBoundsChanged = true;
    }

    public void draw(Canvas canvas) {
        if (mForeground == null) return;

        if (mForegroundBoundsChanged) {
            mForegroundBoundsChanged = false;
            // The bounds are in the view's own coordinates, starting at 0,0.
            mSelfBounds.set(0, 0, mView.getWidth(), mView.getHeight());
            // Example: with CENTER gravity, a 100x40 view and a 20x20 drawable give an overlay of
            // (40,10)-(60,30). With FILL the overlay covers the whole 100x40.
            Gravity.apply(mForegroundGravity, mForeground.getIntrinsicWidth(), mForeground.getIntrinsicHeight(),
                    mSelfBounds, mOverlayBounds);
            mForeground.setBounds(mOverlayBounds);
        }
        mForeground.draw(canvas);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void drawableHotspotChanged(float x, float y) {
        // A ripple-style foreground then starts from the touch point; setHotspot exists only from
        // Lollipop on.
        if (mForeground != null) mForeground.setHotspot(x, y);
    }
}
