/*
 * Keeps one child per adapter item, all created at once by fillChildren whenever dataChanged is
 * set, and places them in a row shifted by scrollPosition. Setting an adapter, or any change its
 * observer reports, marks the data dirty and requests a layout. The next measure or layout then
 * rebuilds every child from scratch, without recycling. Scrolling by drag or scrollTo only moves
 * the existing children and clamps scrollPosition to the content.
 */
package com.fennenex.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows all the items of its adapter side by side in one row, the divider width apart (a negative
 * width overlaps them). The row scrolls horizontally by dragging or by scrollTo(x), within its
 * content.
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
	private ListAdapter adapter;
	private int dividerWidth;
	/**
	 * Pixels of content left of the view; positionChildren keeps it between 0 and content width
	 * minus view width.
	 */
	private int scrollPosition;
	private boolean dataChanged;
	private float lastTouchX;

	private final DataSetObserver dataObserver = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated()
		{
			dataChanged = true;
			requestLayout();
		}
	};

	public HorizontalListView(Context context)
	{
		super(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter()
	{
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// The old adapter is unregistered so its changes stop reaching this view.
		if (this.adapter != null) this.adapter.unregisterDataSetObserver(dataObserver);
		this.adapter = adapter;
		if (adapter != null) adapter.registerDataSetObserver(dataObserver);
		scrollPosition = 0;
		dataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView()
	{
		return null;
	}

	@Override
	public void setSelection(int position)
	{
	}

	public void setDividerWidth(int width)
	{
		dividerWidth = width;
		requestLayout();
	}

	/**
	 * Scrolls the row so x pixels of it are left of the view, kept between 0 and the end.
	 */
	public void scrollTo(int x)
	{
		scrollPosition = x;
		positionChildren();
	}

	private void fillChildren()
	{
		if (!dataChanged) return;
		dataChanged = false;

		// Every existing child is discarded, and getView is always passed a null convertView.
		removeAllViewsInLayout();
		if (adapter == null) return;

		for (int i = 0; i < adapter.getCount(); i++)
		{
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			addViewInLayout(child, -1, params, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		fillChildren();

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Children take their natural width; their height is capped at this view's height when the
		// parent gives a bound.
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
				? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
		int tallest = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			tallest = Math.max(tallest, child.getMeasuredHeight());
		}

		// Without an exact height, the view is as tall as its tallest child, but no taller than an
		// AT_MOST bound.
		int height = heightMode == MeasureSpec.EXACTLY ? heightSize : tallest;
		if (heightMode == MeasureSpec.AT_MOST) height = Math.min(height, heightSize);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		fillChildren();
		positionChildren();
	}

	private void positionChildren()
	{
		int contentWidth = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			// For example, children 100 and 80 px wide with a divider of 10 in a view 150 wide
			// give content 190, so the scroll stays between 0 and 40.
			contentWidth += getChildAt(i).getMeasuredWidth() + (i > 0 ? dividerWidth : 0);
		}
		int maxScroll = Math.max(0, contentWidth - getWidth());
		scrollPosition = Math.max(0, Math.min(scrollPosition, maxScroll));

		// Children start scrollPosition pixels left of the view and sit at its top edge, each as
		// tall as it measured.
		int x = -scrollPosition;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth() + dividerWidth;
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				lastTouchX = event.getX();
				// Claiming the down event is what lets the view receive the moves that follow.
				return true;
			case MotionEvent.ACTION_MOVE:
				// The finger's leftward travel is added to scrollPosition, so dragging left moves
				// the content left; scrollTo then clamps the result.
				scrollTo(scrollPosition + (int) (lastTouchX - event.getX()));
				lastTouchX = event.getX();
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
