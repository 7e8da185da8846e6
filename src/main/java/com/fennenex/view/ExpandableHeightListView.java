/*
 * Makes a ListView tall enough to show its items without scrolling. With an unspecified height a
 * ListView measures one child plus padding and twice the fading edge, so removing those leaves one
 * item's height. That height times the item count, plus padding and 50 px, becomes the measured
 * height; five 40 px items with no padding give 250.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandableHeightListView extends ListView 
{
	public ExpandableHeightListView(Context context) 
	{
		super(context);
	}
	
	public ExpandableHeightListView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public ExpandableHeightListView(final Context context, final AttributeSet attrs, final int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		int hListView = getMeasuredHeight() - (getListPaddingTop() + getListPaddingBottom() + getVerticalFadingEdgeLength() * 2);
		int hListItem = hListView;

		int totalItemsHeight = getListPaddingTop() + getListPaddingBottom() + hListItem * getCount();

		totalItemsHeight += 50;

		setMeasuredDimension(getMeasuredWidth(), totalItemsHeight);
	}
}
