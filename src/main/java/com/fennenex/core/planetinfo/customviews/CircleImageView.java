/*
 * Draws a filled, anti-aliased circle in the planet's color, which callers set through
 * setPlanetColor. Until that call the color stays 0. In the layout editor it uses NullPlanet's
 * color instead.
 */
package com.fennenex.core.planetinfo.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fennenex.data.planets.NullPlanet;

public class CircleImageView extends AppCompatImageView
{
	private Paint paint;
	private int color;

	public CircleImageView(Context context)
	{
		super(context);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Runs on every color change as well as at construction, so it rebuilds the Paint from the
	 * current color field each time.
	 */
	private void init()
	{
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		if(isInEditMode())
			color = new NullPlanet().getColor();

		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Circle with radius equal to the view width, its bottom touching the view's bottom edge
		int widthX2 = getWidth();
		// For example, a 100×60 view gives a center y of -100+60 = -40 and a radius of 100, so the
		// bottom of the circle falls at y = 60.
		float topHeightPosX2 = (-1)*(widthX2) + getHeight();

		canvas.drawCircle(canvas.getWidth()/2, topHeightPosX2, widthX2, paint);
	}
	
	/**
	 * Rebuilds the paint before invalidating, so the next onDraw uses the new color.
	 */
	public void setPlanetColor(int color)
	{
		this.color = color;
		init();
		invalidate();
	}
}
