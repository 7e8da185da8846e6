/*
 * Two-dimensional scroll view for a knockout bracket laid out as a row of columns. It tells a
 * preview listener where the viewport is and which round is centred. After the first layout it
 * records the scroll range and the horizontal centre of every even-indexed child. Each scroll then
 * picks the centre nearest the viewport's middle and maps its index to a round key. anterior and
 * posterior step that index by one and scroll so the neighbouring column is centred.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.fennenex.interfaces.IBoxPreview;

import java.util.ArrayList;
import java.util.List;

public class TDSEliminatoria extends TwoDScrollView
{
	/**
	 * Round keys passed to the listener's titleSeccion.
	 */
	private static final String E_16 = "dieciseisavos_final";
	private static final String E_8 = "octavos_final";
	private static final String E_4 = "cuartos_final";
	private static final String E_2 = "semifinal";
	private static final String E_1 = "final";
	
	int maxX = 0;
	int maxY = 0;
	int childNumber = 0;
	
	/**
	 * Index into distancias of the centre nearest the viewport at the last scroll; anterior and
	 * posterior step from it.
	 */
	int currentDistance = 0;
	
	private IBoxPreview ipreview = null;
	/**
	 * Horizontal centres of the even-indexed children, in content pixels, from left to right.
	 */
	private List<Integer> distancias = new ArrayList<Integer>();
	
	public TDSEliminatoria(Context context)
	{
		super(context);
		init();
	}

	public TDSEliminatoria(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	public TDSEliminatoria(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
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
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setup();
            }
        });
    }
    
    public void setup()
    {
    	if(getChildAt(0)!=null){ 
    		if(((ViewGroup)getChildAt(0)).getChildCount()!=0)
			{    	    	
				maxX = getChildAt(0).getMeasuredWidth() - getWidth();
				maxY = getChildAt(0).getMeasuredHeight() - getHeight();
				childNumber = ((ViewGroup)getChildAt(0)).getChildCount();
				loadDistances();
				
				// Nine centres select E_16 for the initial title; any other count selects E_8.
				if(distancias.size() == 9)
					ipreview.titleSeccion(E_16);
				else
					ipreview.titleSeccion(E_8);	
			}
    	}
    } 
	
	private void loadDistances()
	{
		distancias.clear();
		
		// The width of child 1 is used as the gap after every column, since odd children sit
		// between the even-indexed columns.
		int w = ((ViewGroup)getChildAt(0)).getChildAt(1).getMeasuredWidth();
		int distance = 0;
		int ancho = 0;
		for(int i = 0; i < childNumber; i=i+2)
		{
			ancho = ((ViewGroup)getChildAt(0)).getChildAt(i).getMeasuredWidth();
			// E.g. columns 200 wide with 50-wide gaps give centres 100, 350, 600 and so on.
			distancias.add(distance + (ancho/2));
			distance = distance + ancho + w;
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
        if(ipreview!=null)
		{
        	ipreview.moveLittleBox(getScrollX(), getScrollY(), maxX, maxY);
        	ipreview.titleSeccion(computePreview());
		}
    }

    private String computePreview()
    {
		// Middle of the viewport in content coordinates.
		int X = getScrollX() + (getMeasuredWidth() / 2);
		int distanciaLeft = distancias.get(0);
		distanciaLeft = distanciaLeft - X;
		distanciaLeft = Math.abs(distanciaLeft);
		int distanciaRight = 0;


		int select = 0;
		for(int i = 0; i < distancias.size(); i++)
		{
			distanciaRight = distancias.get(i);
			distanciaRight = distanciaRight - X;
			distanciaRight = Math.abs(distanciaRight);

			// The strict comparison keeps the leftmost centre on a tie.
			if(distanciaRight < distanciaLeft)
			{
				distanciaLeft = distanciaRight;
				select = i;
			}
		}
		currentDistance = select;
		
		// With nine centres, indices 0 to 8 map to E_16, E_8, E_4, E_2, E_1 and back out again.
		// Any other count maps 1 and 5 to E_4, 2 and 4 to E_2, 3 to E_1 and everything else to
		// E_8.
		if(distancias.size() == 9)
		{
			switch (select) 
			{
				case 0:
					return E_16;
									
				case 1:
					return E_8;
				
				case 2:
					return E_4;	
					
				case 3:
					return E_2;
					
				case 4:
					return E_1;
					
				case 5:
					return E_2;
					
				case 6:
					return E_4;	
				
				case 7:
					return E_8;
				
				default:
					return E_16;
			}
		}
		else
		{
			switch (select) 
			{
				case 1:
					return E_4;
					
				case 2:
					return E_2;	
					
				case 3:
					return E_1;
					
				case 4:
					return E_2;
					
				case 5:
					return E_4;
					
				default:
					return E_8;
			}
		}
	}
	
	public void anterior()
	{
		int next = currentDistance - 1;
		// Clamped to the first centre; newX is clamped at 0, so a centre nearer the edge than half
		// the viewport scrolls to the left end.
		if(next < 0) next = 0;
		
		int newX = distancias.get(next) - (getMeasuredWidth()/2);
		if(newX < 0) newX = 0;
		
		// Each step also moves the vertical scroll to half of its range.
		smoothScrollTo(newX, maxY/2);
	}
	
	public void posterior()
	{
		int next = currentDistance + 1;
		if(next >= distancias.size()) next = distancias.size() - 1;
		
		int newX = distancias.get(next) - (getMeasuredWidth()/2);
		// Clamped to the last centre and to the maximum horizontal scroll.
		if(newX > maxX) newX = maxX;
		
		smoothScrollTo(newX, maxY/2);
	}
}
