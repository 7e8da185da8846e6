/*
 * Scrolls its children horizontally in an endless constant-speed loop, from one layout width to
 * the right to one layout width to the left.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class MarqueeLayout extends RelativeLayout{
	private Animation animation;
	
	public MarqueeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The offsets are relative to this layout's width; a 500 px wide layout moves from x = 500
		// to x = -500 and restarts.
		this.animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
	}
	
	/**
	 * Sets the time in milliseconds for one full pass across.
	 */
	public void setDuration(int duration){
		animation.setDuration(duration);
	}
	
	public void startAnimation(){
		startAnimation(animation);
	}
}
