/*
 * Plays a fixed frame-by-frame drawable sequence on the texture renderer. A 4.5 s linear
 * ValueAnimator steps an index from 0 to 136. AreaEvaluator turns each index into a drawable
 * resource id and marks the cached bitmap stale, then the render thread's updateState loads that
 * bitmap and drawCurrentBitmap draws it at the origin. The animator thread and the render thread
 * share currentResourceId, isBitmapCached and currentBitmap. A single external listener receives
 * the animator's events, after the bitmap has been cleared on end or cancel.
 */
package com.fennenex.view.area;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.fennenex.view.animationrenderer.AnimationRenderer;

public class AreaAnimationRenderer extends AnimationRenderer {

	private ValueAnimator valueAnimator;
	private Animator.AnimatorListener listener;
	private Bitmap currentBitmap;
	private int currentResourceId;
	private boolean isBitmapCached;

	public AreaAnimationRenderer(Context context) {
		super(context);
		init();
	}

	public AreaAnimationRenderer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public AreaAnimationRenderer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	@Override
	protected void init()
	{
		super.init();
		isBitmapCached=false;
	}

	@Override
	protected void drawCurrentBitmap(Canvas canvas) 
	{
		// Reads the field once, so a null set by the end listener between the check and the draw
		// does not reach drawBitmap.
		Bitmap bitmap=currentBitmap;
		if(bitmap==null) 
			return;

		canvas.drawBitmap(bitmap, new Matrix(), paint);
	}
	
	@Override
	protected void updateState(double interpolator)
	{
		super.updateState(interpolator);
		
		// A resource id of 0 means no frame name has resolved yet, or getIdentifier found nothing,
		// so nothing is loaded.
		if (currentResourceId != 0 && !isBitmapCached)
		{
			currentBitmap = ((BitmapDrawable)getResources().getDrawable(currentResourceId)).getBitmap();
			isBitmapCached=true;
		}
	}

	public void addAnimatorListener(Animator.AnimatorListener listener)
	{
		this.listener = listener;
	}

	public void startAnimation() {

		// Cancelling a running animator fires onAnimationCancel, which clears the bitmap before
		// the new animator starts.
		if (valueAnimator != null)
			valueAnimator.cancel();

		valueAnimator = getAreaValueAnimator();
		valueAnimator.start();
	}

	private ValueAnimator getAreaValueAnimator()
	{
		ValueAnimator valueAnimator=ValueAnimator.ofObject(new AreaEvaluator(), 0, 136);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.setDuration(4500);
		valueAnimator.addListener(geValueAnimatorListener());

		return valueAnimator;
	}

	private Animator.AnimatorListener geValueAnimatorListener() 
	{
		return  new Animator.AnimatorListener() 
		{
			@Override
			public void onAnimationStart(Animator animation) 
			{
				if (listener != null)
					listener.onAnimationStart(animation);
			}
			@Override
			public void onAnimationEnd(Animator animation)
			{
				currentBitmap=null;
				if (listener != null)
					listener.onAnimationEnd(animation);
			}
			@Override
			public void onAnimationCancel(Animator animation) 
			{
				currentBitmap=null;
				if (listener != null)
					listener.onAnimationCancel(animation);
			}

			@Override
			public void onAnimationRepeat(Animator animation) 
			{
				if (listener != null)
					listener.onAnimationRepeat(animation);
			}
		};
	}

	private class AreaEvaluator extends IntEvaluator
    {
		private String packageName=getContext().getPackageName();

		@Override
		public Integer evaluate(float fraction, Integer startValue, Integer endValue) 
        {
			// IntEvaluator interpolates linearly; for example, fraction 0.5 gives 68, which names
			// the frame comp_promocionar068.
			int resourceIndex = super.evaluate(fraction, startValue, endValue);
			String resourceName="comp_promocionar"+getIndexFormatted(resourceIndex);
            currentResourceId=getResources().getIdentifier(resourceName, "drawable", packageName);
			isBitmapCached = false;
			return resourceIndex;
		}

		private String getIndexFormatted(int resourceIndex)
		{
			String format="";
			int resourceDigits=(resourceIndex+"").length();
			// Left-pads with zeros to three digits: 7 becomes 007, 42 becomes 042, and 136 is
			// unchanged.
			for (int i=resourceDigits; i<3; i++)
				format+="0";

			return format+""+resourceIndex;
		}
    }
}
