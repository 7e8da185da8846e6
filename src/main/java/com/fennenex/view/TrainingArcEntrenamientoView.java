/*
 * Draws a progress ring whose sweep and colour follow an integer progress value. setProgress
 * stores the value, recolours the stroke paint and requests a redraw. onSizeChanged fits the arc's
 * box inside the view with an 8% margin. onDraw sweeps from the top counter-clockwise by progress
 * times 3.6 degrees.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public  class TrainingArcEntrenamientoView extends View
{
	private Paint paint;
	/**
	 * Empty until the first size change, so nothing visible is drawn before then.
	 */
	private RectF arcBounds;
	private int progress;
	
	public TrainingArcEntrenamientoView(Context context)
	{
		super(context);
		init();
	}

	public TrainingArcEntrenamientoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public TrainingArcEntrenamientoView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(9);
		
		arcBounds = new RectF(0, 0, 0,0);
		// Starts as a full ring in the top colour band.
		setProgress(100);
	}

	public int getProgress()
	{
		return progress;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
		paint.setColor(this.getArcColor());
		invalidate();
	}
	
	private int getArcColor()
	{
		int color;
		// Four bands: up to 29, 30 to 59, 60 to 94, and 95 or more; negative values fall into the
		// first band.
		if(progress <= 29)
			color = Color.parseColor("#CB0026");
		else if(progress >= 30 && progress <= 59)
			color = Color.parseColor("#E5813C");
		else if(progress >= 60 && progress <= 94)
			color = Color.parseColor("#FFB132");
		else
			color = Color.parseColor("#04A764");
		
		return color;
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// A start angle of -90 is twelve o'clock, and the negative sweep runs counter-clockwise;
		// e.g. progress 25 sweeps 90 degrees to nine o'clock.
		canvas.drawArc (arcBounds, -90, -1 * getProgressInGrades(), false, paint);
	}
	
	public float getProgressInGrades()
	{
		// 100 maps to 360 degrees; Canvas draws any sweep of 360 or more as a full circle.
		return progress * 3.6f;
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Margin of 8% of the width on the left, top and right and 8% of the height at the bottom,
		// truncated to whole pixels; e.g. 100x100 gives (8,8,92,92), which keeps the 9-pixel
		// stroke inside.
		arcBounds = new RectF((int)(w * 0.08f), (int)(0.08f * w), (int)(w - (w * 0.08f)), (int)(h - (h * 0.08f)));
	}
}
