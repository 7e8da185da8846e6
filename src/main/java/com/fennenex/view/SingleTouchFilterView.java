/*
 * Frame layout that consumes a touch-down arriving within the double-tap timeout of the last
 * accepted down, so its children see only spaced-out taps. Interception and handling share one
 * timestamp. An accepted down updates it and passes through to the children, while a too-quick
 * down is intercepted and consumed here.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SingleTouchFilterView extends FrameLayout
{
    /**
     * Wall-clock time of the last accepted down; it starts at 0, so the first down passes.
     */
    private long lastDownEvent;

    public SingleTouchFilterView(Context context)
    {
        super(context);
    }

    public SingleTouchFilterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SingleTouchFilterView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Rapid repeated downs are intercepted before children see them, by onTouchEvent's own check.
        return ev.getAction() == MotionEvent.ACTION_DOWN && onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            long eventTime = System.currentTimeMillis();
            // E.g. with a 300 ms timeout, downs at 1000 and 1200 ms: the second is consumed and
            // 1000 stays the reference, because rejected downs don't update it.
            if(eventTime - lastDownEvent > ViewConfiguration.getDoubleTapTimeout())
            {
                lastDownEvent = eventTime;
                return false;
            }
            else
                return true;
        }
        // Every non-down event that reaches this view is consumed, including the rest of a gesture
        // whose down was intercepted.
        return true;
    }
}
