/*
 * A FontTextView that darkens its background drawable while pressed. Down and move events put a
 * translucent black SRC_ATOP filter on it and other actions clear it; the event then goes to the
 * base class, so clicks still work.
 */
package com.fennenex.lib.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TextViewPulsado extends FontTextView {
	public TextViewPulsado(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(ev.getAction()==MotionEvent.ACTION_DOWN || ev.getAction()==MotionEvent.ACTION_MOVE){
			// A view without a background gets no press feedback.
			if(getBackground()!=null)	getBackground().setColorFilter(Color.parseColor("#88000000"), PorterDuff.Mode.SRC_ATOP);
		}else{
			if(getBackground()!=null)	getBackground().setColorFilter(null);
		}
		return super.onTouchEvent(ev);
	}
}
