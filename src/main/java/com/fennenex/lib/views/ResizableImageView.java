/*
 * Measures the view from its drawable's intrinsic size. Only the size of each MeasureSpec is used,
 * never its mode. The measured size may exceed the spec on the derived axis, and scrollTo shifts
 * the content by margen toward the gravity edge.
 */
package com.fennenex.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.fennenex.lib.R;

/**
 * An {@link ImageView} that keeps its drawable's aspect ratio, fitting either
 * its width or its height and scrolling the overflow according to gravity.
 */
public class ResizableImageView extends ImageView {
	private static String LOG_TAG = ResizableImageView.class.getSimpleName();
	
	/**
	 * Scroll offset in px on the overflowing axis; 0 when gravity keeps the start edge.
	 */
	private float margen;
	/**
	 * Intrinsic size divided by the spec size on the fitted axis.
	 */
	private float scale;
	
	private boolean onHeight = false;
	/**
	 * Compared by equality with single Gravity constants, so only CENTER and RIGHT in height mode,
	 * or CENTER and BOTTOM in width mode, give an offset; any other value keeps 0.
	 */
	private final int gravity;
	
	
	public ResizableImageView(Context context, boolean onHeight, int gravity) {
		super(context);
		this.onHeight = onHeight;
		this.gravity = gravity;
	}
	
	public ResizableImageView(Context context) {
		super(context);
		this.onHeight = false;
		this.gravity = Gravity.TOP;
	}
	
	public ResizableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ResizableImageView);
		this.onHeight = a.getBoolean(R.styleable.ResizableImageView_onHeight, false);
		// The default depends on onHeight, read on the line above.
		this.gravity = a.getInt(R.styleable.ResizableImageView_gravity, (onHeight ? Gravity.LEFT : Gravity.TOP));
		a.recycle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();		

		if (d != null) {
			if (onHeight){
				int width;
				int height;						
				
				height = MeasureSpec.getSize(heightMeasureSpec);
				
				if (d.getIntrinsicHeight() == 0){
					width = 0;
				} else {
					// Example: an 800x600 drawable at height 300 gives width 800*300/600 = 400;
					// multiplying first keeps the integer division from truncating early.
					width = d.getIntrinsicWidth()
					* height / d.getIntrinsicHeight();
				}
				// Example continued: scale 600/300 = 2.
				setScale((float)d.getIntrinsicHeight()/MeasureSpec.getSize(heightMeasureSpec));
												
				// Example: width 400 in a 300 spec overflows by 100, so CENTER scrolls to 50 and
				// RIGHT to 100. The halving is integer division before margen becomes a float.
				if ((width - MeasureSpec.getSize(widthMeasureSpec)) > 0) {

					if (gravity == Gravity.CENTER){
						margen = (width - MeasureSpec.getSize(widthMeasureSpec)) / 2;
					} else if (gravity == Gravity.RIGHT){
						margen = width - MeasureSpec.getSize(widthMeasureSpec);
					} else {
						margen = 0;
					}
					if (margen > 0){
						scrollTo(Math.round(margen), 0);					
					}
				}
				// The measured width is the full image width, which can exceed the spec.
				setMeasuredDimension(width, height);				
			}
			else { //Fijo el ancho y en función de éste modifico la altura
				int width;
				int height;			
				
				width = MeasureSpec.getSize(widthMeasureSpec);
				
				if (d.getIntrinsicWidth() == 0){
					height = 0;
				} else {
					height = d.getIntrinsicHeight()
					* width / d.getIntrinsicWidth();
				}
				setScale((float)d.getIntrinsicWidth()/MeasureSpec.getSize(widthMeasureSpec));		
												
				// Unlike the height branch, margen is also set here when the image is shorter than
				// the spec, where it is negative and no scroll happens.
				if (gravity == Gravity.CENTER){
					margen = (height - MeasureSpec.getSize(heightMeasureSpec)) / 2;
				} else if (gravity == Gravity.BOTTOM){
					margen = height - MeasureSpec.getSize(heightMeasureSpec);
				} else {
					margen = 0;
				}
				if (margen > 0) {
					scrollTo(0, Math.round(margen));	
				}
	
				setMeasuredDimension(width, height);				
			}		
		} else {
			// Without a drawable the standard measurement applies, and margen and scale keep their
			// earlier values.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	public float getMargen() {
		return margen;
	}
	public void setMargen(float margen) {
		this.margen = margen;
	}
	public float getScale() {
		return scale;
	}
	public void setScale(float scale) {
		this.scale = scale;
	}
	public boolean isOnHeight() {
		return onHeight;
	}
	/**
	 * Takes effect only at the next measure pass.
	 */
	public void setOnHeight(boolean onHeight) {
		this.onHeight = onHeight;
	}
}
