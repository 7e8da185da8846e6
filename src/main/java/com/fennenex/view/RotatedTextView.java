/*
 * Draws a text view's content turned by a configurable angle, with width and height exchanged so
 * the turned text has room. Measuring and frame layout both swap the two axes, and drawing shifts
 * and rotates the canvas before the normal text drawing runs.
 */
package com.fennenex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennenex.core.R;

public class RotatedTextView extends TextView
{
	private int mGrades = 45;
	
	public RotatedTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotatedTextView);
		// Angle in degrees, as Canvas.rotate takes it; 45 when the attribute is absent.
		mGrades = typedArray.getInteger(R.styleable.RotatedTextView_grades, 45);
		typedArray.recycle();
	}
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
    	// Specs go in swapped and the result is swapped back, so the view reserves the text's
    	// height as its width and the text's width as its height.
    	super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    	setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) 
    {
    	// Keeps the top-left corner but gives the frame width b - t and height r - l; e.g.
    	// (0,0,100,40) becomes (0,0,40,100).
    	return super.setFrame(l, t, l + b - t, t + r - l);
    }

    @Override
    public void draw(Canvas canvas) 
    {
		// The shift happens before the rotation, so it is in unrotated coordinates: a third of the
		// height to the right and 10 pixels up.
		canvas.translate(getHeight() / 3.0f, -10f);
		canvas.rotate(mGrades);
		super.draw(canvas);
    }
}
