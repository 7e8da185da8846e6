/*
 * Lays the children out side by side, each page the pager's width divided by itemDivider, and
 * scrolls horizontally through them. onInterceptTouchEvent takes over a drag once it passes the
 * touch slop. onTouchEvent then moves the scroll within 0 to getMaxScroll. On release, snap picks
 * a page and setCurrentScreen either animates the Scroller, which computeScroll steps each frame,
 * or jumps there. currentScreen is the shared state: it drives the scroll target, the indicator
 * dots and the listener, and onLayout reapplies it whenever no animation or drag is running.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Pager whose children are its pages, side by side, each the pager's width divided by the item
 * divider. A swipe snaps to the previous or next page; setCurrentScreen moves there in code. The
 * optional page indicator (setSeparadorView) gets one dot per page, the current one lit.
 */
public class HorizontalPager extends ViewGroup
{
	/**
	 * Milliseconds given to Scroller.startScroll for an animated page change.
	 */
	private static final int SNAP_DURATION = 400;
	private static final int INDICATOR_ACTIVE_COLOR = 0xFFFFFFFF;
	private static final int INDICATOR_INACTIVE_COLOR = 0xFF7F7F7F;

	public interface OnScreenSwitchListener
	{
		void onScreenSwitched(int screen);
	}

	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;
	private float itemDivider = 1f;
	private int currentScreen;
	private boolean touchable = true;
	private boolean dragging;
	private float lastMotionX;
	private float downX;
	private LinearLayout separadorView;
	private OnScreenSwitchListener onScreenSwitchListener;

	public HorizontalPager(Context context)
	{
		this(context, null);
	}

	public HorizontalPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		// Four times the system minimum, in pixels per second. Only a clearly fast swipe moves one
		// page by direction; slower releases go to the nearest page.
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
	}

	/**
	 * Pages are the pager's width divided by this (1 shows one page at a time).
	 */
	public void setItemDivider(float itemDivider)
	{
		// A zero or negative divider would give an infinite or negative page width, so it falls
		// back to 1. With 2 on a 1080 px wide pager, pages are 540 px and two show at once.
		this.itemDivider = itemDivider > 0 ? itemDivider : 1f;
		requestLayout();
	}

	public void setTouchable(boolean touchable)
	{
		this.touchable = touchable;
	}

	public void setOnScreenSwitchListener(OnScreenSwitchListener listener)
	{
		this.onScreenSwitchListener = listener;
	}

	public int getCurrentScreen()
	{
		return currentScreen;
	}

	/**
	 * Moves to the page, kept within the pages, and tells the listener.
	 */
	public void setCurrentScreen(int screen, boolean animate)
	{
		// With no children this is max(0, min(screen, -1)), so currentScreen becomes 0.
		currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));

		int target = getScrollForScreen(currentScreen);
		// Before the first layout the width is 0, so the page is set without animation; onLayout
		// then scrolls to it once the size is known.
		if (animate && getWidth() > 0)
		{
			if (!scroller.isFinished()) scroller.abortAnimation();
			scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, SNAP_DURATION);
			invalidate();
		}
		else
		{
			scroller.abortAnimation();
			scrollTo(target, 0);
		}

		updateSeparador();
		// The listener is called on every call, even when the page did not change, for example
		// when a slow swipe snaps back.
		if (onScreenSwitchListener != null) onScreenSwitchListener.onScreenSwitched(currentScreen);
	}

	/**
	 * Fills the indicator with a dot per page.
	 */
	public void setSeparadorView(LinearLayout separadorView)
	{
		this.separadorView = separadorView;
		// Old dots are cleared, and one dot is made per child present now; pages added later get
		// no dot until this is called again.
		separadorView.removeAllViews();

		// Dots are 8 dp across with 4 dp margins on each side.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		int margin = size / 2;
		for (int i = 0; i < getChildCount(); i++)
		{
			View dot = new View(getContext());
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			// Each dot gets its own GradientDrawable, so updateSeparador can recolour one without
			// affecting the others.
			dot.setBackground(shape);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(margin, margin, margin, margin);
			separadorView.addView(dot, lp);
		}
		updateSeparador();
	}

	private void updateSeparador()
	{
		if (separadorView == null) return;

		for (int i = 0; i < separadorView.getChildCount(); i++)
		{
			// The cast holds for the dots built in setSeparadorView.
			GradientDrawable shape = (GradientDrawable) separadorView.getChildAt(i).getBackground();
			shape.setColor(i == currentScreen ? INDICATOR_ACTIVE_COLOR : INDICATOR_INACTIVE_COLOR);
		}
	}

	private int getPageWidth()
	{
		return (int) (getWidth() / itemDivider);
	}

	private int getMaxScroll()
	{
		// Example: 3 pages with width 1080 and divider 2 give 540 px pages, 1620 px of content and
		// a maximum scroll of 540.
		return Math.max(0, getChildCount() * getPageWidth() - getWidth());
	}

	private int getScrollForScreen(int screen)
	{
		// In that example, screen 2 would scroll to 1080 but is capped at 540, so the last page
		// sits at the right edge instead of leaving blank space.
		return Math.min(screen * getPageWidth(), getMaxScroll());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The same width formula as getPageWidth, but taken from the spec, because getWidth is not
		// set yet during measuring.
		int pageWidth = (int) (width / itemDivider);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// An exact height is forced on every page; otherwise pages wrap their content within the
		// parent's limit.
		int childHeightSpec = heightMode == MeasureSpec.EXACTLY
				? MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
				: getChildMeasureSpec(heightMeasureSpec, 0, LayoutParams.WRAP_CONTENT);
		int tallest = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY), childHeightSpec);
			tallest = Math.max(tallest, child.getMeasuredHeight());
		}

		int height = heightMode == MeasureSpec.EXACTLY ? heightSize : tallest;
		// Under AT_MOST the tallest page is capped to the space offered.
		if (heightMode == MeasureSpec.AT_MOST) height = Math.min(height, heightSize);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int pageWidth = getPageWidth();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			int left = i * pageWidth;
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
		}

		// A page chosen before the first layout is shown once the size is known.
		if (scroller.isFinished() && !dragging) scrollTo(getScrollForScreen(currentScreen), 0);
	}

	@Override
	public void computeScroll()
	{
		// Returns true while the snap animation runs; postInvalidate asks for the next frame, so
		// computeScroll runs again.
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (!touchable) return false;

		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = lastMotionX = ev.getX();
				// A down during a running snap is intercepted at once, so the user catches the
				// moving page.
				dragging = !scroller.isFinished();
				break;
			case MotionEvent.ACTION_MOVE:
				// Measured from the down point, so the whole travel since the touch began counts
				// against the slop.
				if (Math.abs(ev.getX() - downX) > touchSlop)
				{
					dragging = true;
					// Resetting here makes the first drag step start from this point rather than
					// jumping by the slop.
					lastMotionX = ev.getX();
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		// Returning true sends the rest of the gesture to onTouchEvent instead of the child.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (!touchable) return false;

		// Created lazily for each gesture and recycled on up or cancel.
		if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);

		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) scroller.abortAnimation();
				downX = lastMotionX = ev.getX();
				dragging = true;
				return true;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves left, which scrolls toward later pages.
				int dx = (int) (lastMotionX - ev.getX());
				lastMotionX = ev.getX();
				scrollTo(Math.max(0, Math.min(getMaxScroll(), getScrollX() + dx)), 0);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				// 1000 gives pixels per second, the unit of minFlingVelocity.
				velocityTracker.computeCurrentVelocity(1000);
				float velocityX = velocityTracker.getXVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
				snap(velocityX);
				return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * A fast swipe goes one page in its direction; otherwise the nearest page is taken.
	 */
	private void snap(float velocityX)
	{
		int pageWidth = getPageWidth();
		if (pageWidth <= 0) return;

		int screen;
		// A positive velocity means the finger moved right, which goes to the previous page. The
		// page is counted from currentScreen, and setCurrentScreen clamps any result past either
		// end.
		if (velocityX > minFlingVelocity) screen = currentScreen - 1;
		else if (velocityX < -minFlingVelocity) screen = currentScreen + 1;
		else screen = Math.round((float) getScrollX() / pageWidth);

		setCurrentScreen(screen, true);
	}
}
