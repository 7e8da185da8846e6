/*
 * Text view that, when fitting is on, reduces its text size until the laid-out lines fit the
 * view's height. Each pass is posted to the message queue, so it measures after the previous size
 * change has been laid out. While the text overflows, the size is halved. Then a bisection between
 * the last fitting size and the last overflowing size runs until the two are under one unit apart.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextFitTextView extends TextView
{
	static final String TAG = "TextFitTextView";
	boolean fit = false;
	private float size = 0;
	private float sizeOld = 0;
	private float sizeTmp = 0;
	
	public TextFitTextView( Context context)
	{     
		super( context );          
	}

	public TextFitTextView( Context context, AttributeSet attrs )
	{        
		super( context, attrs );        
	}

	public TextFitTextView( Context context, AttributeSet attrs, int defStyle )
	{        
		super( context, attrs, defStyle );        
	}
	
	public void setFitTextToBox(Boolean fitText) 
	{
		fit = fitText;
		// All three sizes start at the current text size, which is the first size the bisection
		// tests.
		size = this.getTextSize();
		sizeOld = this.getTextSize();
		sizeTmp = this.getTextSize();
		_shrinkToFit();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	protected void _shrinkToFit(){
		post(new Runnable(){
			  @Override   
			  public void run()
			  {
					int availableHeight = getHeight();
					// Stops when fitting is off or the view has no height yet.
					if(!fit || availableHeight <= 0)
					{
						return;
					}
					int lines = getLineCount();     
					Rect bounds = new Rect();     
					getLineBounds(0, bounds);     
					// baseline of the last line
					int requiredHeight = getLineBounds(lines - 1, bounds);

					if(requiredHeight > availableHeight)
					{  
						// sizeTmp below size means a larger bisection step just overflowed, so
						// that step becomes the upper bound and the last fitting size is restored.
						// E.g. 40 overflows to 20, which fits, then 30 overflows, then 20 again,
						// then 25 and 27.5.
						if(sizeTmp < size){
							sizeOld = size;
						    size = sizeTmp;
						}
						else
						{
							sizeOld = size;	
							size = size / 2;
							sizeTmp = size;
						}							
						setTextSize(size);
						_shrinkToFit();
					}  
					
					else
					{
						// Ends once the fitting size is within one unit of the overflowing one.
						if(Math.abs(sizeOld - size) < 1)
						{
							return;
						}							
						sizeTmp = size;
						size = (size + sizeOld) / 2;
						setTextSize(size);
						_shrinkToFit();
					}
			  }
		});
	}
}
