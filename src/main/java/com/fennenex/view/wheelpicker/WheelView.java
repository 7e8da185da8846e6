/*
 * Draws the adapter's item texts in a vertical column, centred on the fractional position. The
 * item at that position sits in the middle of the view. currentItem is the rounded position: drags
 * keep it in step, setCurrentItem sets it before any animation, and every change goes through
 * changeCurrentItem, which notifies listeners only when the index differs. A ValueAnimator
 * animates position for snaps and animated selection. stopScrolling cancels it before a new one
 * starts or position is set directly, so two animations never race.
 */
package com.fennenex.view.wheelpicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.fennenex.view.wheelpicker.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing the items of its adapter, visibleItems of them at a time, with the
 * current item in the middle. Dragging scrolls it; on release it snaps to the nearest item. Every
 * change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {
    /**
     * Milliseconds for a snap or an animated selection.
     */
    private static final int SCROLL_DURATION = 300;
    /**
     * Colour at the outer edges of the shadows; the gradients fade it to transparent toward the
     * middle.
     */
    private static final int SHADOW_COLOR = 0xAA111111;

    private NumericWheelAdapter viewAdapter;
    private int visibleItems = 5;
    private boolean drawShadows = true;
    private int currentItem;
    // Scroll position in items: the item at this (fractional) index sits in the middle.
    private float position;
    private float lastTouchY;
    private ValueAnimator scrollAnimator;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Cancels any animation so it cannot move position for the new adapter. The reset below
        // does not notify listeners.
        stopScrolling();
        currentItem = 0;
        position = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        // At least 1, because getItemHeight divides by it.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Indexes outside the adapter are clamped to it; animated scrolls the wheel to the item.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) return;
        index = Math.max(0, Math.min(count - 1, index));

        // Listeners hear of the change before the wheel starts moving.
        changeCurrentItem(index);
        if (animated) {
            // This is the private scrollTo(int) that animates to an item index, not View.scrollTo.
            scrollTo(index);
        } else {
            stopScrolling();
            position = index;
            invalidate();
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        // Listeners are not told when the index is unchanged.
        if (index == currentItem) return;

        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private float getItemHeight() {
        int inner = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the height is 0, so the default is used. Example: a 500 px inner height
        // with 5 visible items gives 100 px per item.
        return inner > 0 ? (float) inner / visibleItems : defaultItemHeight();
    }

    private float defaultItemHeight() {
        float textSize = viewAdapter != null ? viewAdapter.getTextSize() : textPaint.getTextSize();
        // Twice the text size, which onMeasure also uses to size the view.
        return textSize * 2;
    }

    private void scrollTo(int index) {
        stopScrolling();
        // Starts from the current fractional position; a cancelled animator leaves position
        // wherever it stopped.
        scrollAnimator = ValueAnimator.ofFloat(position, index);
        scrollAnimator.setDuration(SCROLL_DURATION);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.addUpdateListener(animation -> {
            position = (Float) animation.getAnimatedValue();
            invalidate();
        });
        scrollAnimator.start();
    }

    private void stopScrolling() {
        if (scrollAnimator != null) scrollAnimator.cancel();
        scrollAnimator = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        if (viewAdapter != null) {
            textPaint.setTextSize(viewAdapter.getTextSize());
            for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
                // Every item is measured, so the width fits the widest text.
                maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(viewAdapter.getItemText(i)));
            }
        }
        int width = (int) Math.ceil(maxTextWidth) + getPaddingLeft() + getPaddingRight();
        // Example: 24 px text and 5 visible items give 240 px plus the vertical padding;
        // resolveSize then applies the parent's spec.
        int height = (int) Math.ceil(defaultItemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) return;

        textPaint.setTextSize(viewAdapter.getTextSize());
        textPaint.setColor(viewAdapter.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);

        float itemHeight = getItemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Ascent is negative and descent positive, so this is the offset of the text's vertical
        // middle from its baseline; subtracting it centres each text on its y.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2f;

        // One extra item beyond each edge is drawn so partly visible items appear while scrolling.
        // Example: 5 visible items at position 3.4 give half 3 and items 0 to 7, capped at count -
        // 1.
        int half = visibleItems / 2 + 1;
        int first = Math.max(0, (int) Math.floor(position) - half);
        int last = Math.min(count - 1, (int) Math.ceil(position) + half);
        for (int i = first; i <= last; i++) {
            // The item whose index equals position lands exactly on centerY.
            float y = centerY + (i - position) * itemHeight;
            canvas.drawText(viewAdapter.getItemText(i), centerX, y - textOffset, textPaint);
        }

        if (drawShadows) drawShadows(canvas, itemHeight);
    }

    private void drawShadows(Canvas canvas, float itemHeight) {
        // Integer division: 5 visible items give shadows two items tall, while 1 visible item
        // gives 0 and no shadows.
        float shadowHeight = itemHeight * (visibleItems / 2);
        if (shadowHeight <= 0) return;

        shadowPaint.setShader(new LinearGradient(0, 0, 0, shadowHeight, SHADOW_COLOR, 0x00111111, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), shadowHeight, shadowPaint);
        shadowPaint.setShader(new LinearGradient(0, getHeight() - shadowHeight, 0, getHeight(), 0x00111111, SHADOW_COLOR, Shader.TileMode.CLAMP));
        canvas.drawRect(0, getHeight() - shadowHeight, getWidth(), getHeight(), shadowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getItemsCount();
        // A disabled or empty wheel leaves the event unconsumed.
        if (!isEnabled() || count == 0) return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                lastTouchY = event.getY();
                // Stops parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up increases position and brings later items to the middle.
                position += (lastTouchY - event.getY()) / getItemHeight();
                // Keeps position between the first and the last item.
                position = Math.max(0, Math.min(count - 1, position));
                lastTouchY = event.getY();
                // Listeners fire during the drag each time the middle item changes; Math.round
                // sends .5 upward.
                changeCurrentItem(Math.round(position));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the item in the middle.
                scrollTo(currentItem);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
