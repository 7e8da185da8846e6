/*
 * An image view filled with a solid background color that turns darker while pressed. setTeamColor
 * stores the color, derives the pressed color by cutting its HSV value to 80%, and paints the
 * background. onTouchEvent switches between the two colors before passing the event on.
 */
package com.fennenex.lib.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class SolidColorImageViewPulsado extends ImageView{
	/**
	 * Both colors stay 0, which is transparent, until setTeamColor is called.
	 */
	private int teamColor;

	private int clickedColor;
	
	public SolidColorImageViewPulsado(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}
			
	public void setTeamColor(int teamColor) {
		this.teamColor = teamColor;
		this.clickedColor = darkenColor(teamColor);
		setBackgroundColor(teamColor);
	}


	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(ev.getAction()==MotionEvent.ACTION_DOWN || ev.getAction()==MotionEvent.ACTION_MOVE)
			setBackgroundColor(clickedColor);
		else
			setBackgroundColor(teamColor);
		return super.onTouchEvent(ev);
	}	
	
	private int darkenColor(int teamColor) {
		int darkColor;
		float hsv[] = new float[3];
		Color.colorToHSV(teamColor, hsv);
		// Example: value 1.0 becomes 0.8, while hue and saturation are kept.
		hsv[2] = hsv[2] * 0.8f; // value component
		darkColor = Color.HSVToColor(hsv);
		
		return darkColor;
	}
}
