/*
 * Darkens a touched view and everything inside it while a finger is down or moving, and clears the
 * tint on any other touch action. Group backgrounds, image contents and plain backgrounds get a
 * translucent black filter from one recursive walk, and a mirror walk removes it.
 */
package com.fennenex.lib.listeners;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class DarkOnTouchListener implements View.OnTouchListener
{
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Both branches return false, so the event is not consumed and click handling still runs;
		// disabled views keep their look.
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
		{
			if(view.isEnabled())
				recursiveDarken(view);
			return false;
		}
		else
		{
			if(view.isEnabled())
				recursiveLighten(view);
			return false;
		}
	}
	
	private void recursiveDarken(View view)
	{
		// SRC_ATOP tints only opaque pixels; an ImageView tints its image rather than its
		// background.
		if(view instanceof ViewGroup)
		{
			if(view.getBackground() != null)
				view.getBackground().setColorFilter(Color.parseColor("#50000000"), PorterDuff.Mode.SRC_ATOP);
			ViewGroup viewGroup = (ViewGroup)view;
			for(int i=0; i<viewGroup.getChildCount(); i++)
				recursiveDarken(viewGroup.getChildAt(i));
		}
		else if(view instanceof ImageView)
			((ImageView) view).setColorFilter(Color.parseColor("#50000000"),PorterDuff.Mode.SRC_ATOP);
		else if(view.getBackground() != null)
			view.getBackground().setColorFilter(Color.parseColor("#50000000"),PorterDuff.Mode.SRC_ATOP);
	}

	private void recursiveLighten(View view)
	{
		if(view instanceof ViewGroup)
		{
			if(view.getBackground() != null)
				view.getBackground().setColorFilter(null);
			ViewGroup viewGroup = (ViewGroup)view;
			for(int i=0; i<viewGroup.getChildCount(); i++)
				recursiveLighten(viewGroup.getChildAt(i));
		}
		else if(view instanceof ImageView)
			((ImageView) view).setColorFilter(null);
		else if(view.getBackground() != null)
			view.getBackground().setColorFilter(null);
	}

	/**
	 * Scales the HSV value by 0.8, so a value of 1.0 becomes 0.8, keeping hue and saturation.
	 */
	private int darkenColor(int color)
	{
	    float[] hsv = new float[3];
	    Color.colorToHSV(color, hsv);
	    hsv[2] *= 0.8f; // value component
	    color = Color.HSVToColor(hsv);
	    return color;
	}
}
