/*
 * An image view that darkens its image while pressed. Down and move events apply a translucent
 * black SRC_ATOP color filter and any other action clears it; the base class then handles every
 * event, so clicks work normally.
 */
package com.fennenex.lib.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ImageViewPulsado extends ImageView{
	public ImageViewPulsado(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(ev.getAction()==MotionEvent.ACTION_DOWN || ev.getAction()==MotionEvent.ACTION_MOVE){
			// Neither branch touches the filter while the view is disabled.
			if(isEnabled())setColorFilter(Color.parseColor("#88000000"), PorterDuff.Mode.SRC_ATOP);
		}else{
			if(isEnabled())setColorFilter(null);
		}
		return super.onTouchEvent(ev);
	}
}
