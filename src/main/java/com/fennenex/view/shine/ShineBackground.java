/*
 * ImageView that pulses its own alpha forever from the moment it is constructed. Each constructor
 * runs the same init, so the view fades whether it is created in code or inflated from XML.
 */
package com.fennenex.view.shine;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShineBackground extends ImageView{

	public ShineBackground(Context context)
	{
		super(context);
		init();
	}

	public ShineBackground(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public ShineBackground(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init(){
		ObjectAnimator animator = ObjectAnimator.ofFloat(
				this,
				"alpha",
				1,0,1
		);

		// One 1500 ms pass goes 1 to 0 to 1. With REVERSE repeating, the symmetric keyframes make
		// every pass look the same.
		animator.setDuration(1500);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setRepeatMode(ObjectAnimator.REVERSE);
		animator.start();

	}
}
