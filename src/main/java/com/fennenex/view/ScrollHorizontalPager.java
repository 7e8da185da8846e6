/*
 * Extends a horizontal pager so that it reports its scroll position to a preview listener. After
 * the first layout pass it records how far the content can scroll and how many pages the first
 * child holds. Each scroll change then passes the current offsets and those limits to the
 * listener.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.fennenex.interfaces.IBoxPreview;

public class ScrollHorizontalPager extends HorizontalPager
{
	/**
	 * Scroll range per axis: content size minus viewport size, set by setup.
	 */
	int maxX = 0;
	int maxY = 0;
	int childNumber = 0;
	
	 private IBoxPreview ipreview = null;
    
	 public ScrollHorizontalPager(Context context)
	 {
	    super(context);
	    init();
	 }
	 
	public ScrollHorizontalPager(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	    init();
	}
	
	
    public void init()
    {
        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removed on its first call, so setup runs once, after the first layout has sized
                // the children.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setup();
            }
        });
    }
    
    public void setup()
    {
    	// The first child must be a ViewGroup holding the pages, or the cast throws.
    	if(getChildAt(0)!=null && ((ViewGroup)getChildAt(0)).getChildCount()!=0)
		{    	    	
			maxX = getChildAt(0).getMeasuredWidth() - getWidth();
			maxY = getChildAt(0).getMeasuredHeight() - getHeight();
			childNumber = ((ViewGroup)getChildAt(0)).getChildCount();
		}
		else
		{
			// With no pages, the view's own size is reported as the range instead of a difference.
			maxX = getWidth();
			maxY = getHeight();
			childNumber =  0;
		}
    } 
	
    public  void setInterface(IBoxPreview ipreview)   
    {
         this.ipreview = ipreview;
    }
     


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, scroll changes are only handled by the superclass.
        if(ipreview!=null)
        	ipreview.moveLittleBox(getScrollX(), getScrollY(), maxX, maxY);
    }
}
