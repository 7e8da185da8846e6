/*
 * Gives a text view pressed feedback by putting a fixed color filter on its background during down
 * and move events and clearing it on any other action.
 */
package com.fennenex.commons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewPulsado extends TextView{

	public TextViewPulsado(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}
	
	public boolean onTouchEvent(MotionEvent event){
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
			// A view without a background gets no visual feedback but still handles the touch.
			if(getBackground() != null)
				getBackground().setColorFilter(Color.parseColor("#50000000"), PorterDuff.Mode.SRC_ATOP);
		}
		else{
			if(getBackground() != null)
				getBackground().setColorFilter(null);
		}
		return super.onTouchEvent(event);
	}
}
