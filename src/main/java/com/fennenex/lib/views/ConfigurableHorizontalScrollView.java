/*
 * A horizontal scroll view whose scrolling can be switched off at runtime through one flag that
 * both touch hooks read on every event. When it is off, the view neither intercepts touches from
 * its children nor accepts the down event itself, so touches reach the children or fall back to
 * the parent.
 */
package com.fennenex.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ConfigurableHorizontalScrollView extends HorizontalScrollView {
	private boolean mScrollable = true;

	public ConfigurableHorizontalScrollView(Context context) {
		super(context);
	}

	public ConfigurableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConfigurableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollingEnabled(boolean enabled) {
		mScrollable = enabled;
	}

	public boolean isScrollable() {
		return mScrollable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// With scrolling off this returns false, so the view declines the gesture and
				// receives none of its later events.
				return mScrollable ? super.onTouchEvent(ev) : mScrollable;
			default:
				return super.onTouchEvent(ev);
		}
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mScrollable) {
			return false;
		}

		return super.onInterceptTouchEvent(event);
	}

}
