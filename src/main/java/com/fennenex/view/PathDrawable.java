/*
 * Animates an arch flattening onto its bottom edge. startAnimating runs a one-second ValueAnimator
 * with this drawable as listener. Each onAnimationUpdate rebuilds the path as a quadratic curve
 * between the bottom corners and invalidates. draw then strokes and fills that path.
 */
package com.fennenex.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class PathDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener
{
	private Path mPath;
	private Paint mPaintBorder;
	private Paint mPaintFill;
	
	public PathDrawable()
	{
		mPath = new Path();
		mPaintBorder = new Paint();
		mPaintBorder.setColor(Color.parseColor("#ff020344"));
		mPaintBorder.setStrokeWidth(4);
		mPaintBorder.setStyle(Paint.Style.STROKE);
		
		mPaintFill = new Paint();
		mPaintFill.setColor(Color.parseColor("#8872b3f8"));		
		mPaintFill.setStrokeWidth(2);
		mPaintFill.setStyle(Paint.Style.FILL);
	}
	
	public void startAnimating()
	{
		Rect rOriginalBounds = getBounds();
		// The control-point y runs from -bottom to bottom, and the curve's midpoint lies halfway
		// between it and the bottom: with bottom = 100 the apex moves from y = 0 down to 100, a
		// flat line.
		ValueAnimator anim = ValueAnimator.ofInt(-rOriginalBounds.bottom, rOriginalBounds.bottom);
		anim.setDuration(1000);
		anim.addUpdateListener(this);
		anim.start();
	}
	
	@Override
	public void draw(Canvas canvas) 
	{
		canvas.drawPath(mPath, mPaintBorder);
		canvas.drawPath(mPath, mPaintFill);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) 
	{
		mPath.reset();
		Rect rOriginalBounds = getBounds();
		mPath.moveTo(rOriginalBounds.left, rOriginalBounds.bottom);
		mPath.quadTo((rOriginalBounds.right - rOriginalBounds.left) / 2, ((Integer) animator.getAnimatedValue()).intValue(), rOriginalBounds.right, rOriginalBounds.bottom);
		invalidateSelf();
	}
	
	@Override
	public int getOpacity() 
	{
		return PixelFormat.TRANSLUCENT;
	}
	
	@Override
	public void setAlpha(int alpha) 
	{
	}
	
	@Override
	public void setColorFilter(ColorFilter cf) 
	{
	}
}
