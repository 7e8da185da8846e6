/*
 * An image view that scrolls its bitmap sideways without end. The bitmap comes from the drawable,
 * is rescaled on each layout to cover the view, and is drawn twice side by side from the offset
 * xpos. A Handler runnable moves xpos by scrollgap pixels in scrolldir every scrollspeed
 * milliseconds, wraps it within one image width, redraws, and reposts itself while the view is
 * shown. Each layout cancels and restarts that loop.
 */
package com.fennenex.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fennenex.lib.R;

public class InfiniteBackground extends ImageView {
	Bitmap img;
	Handler h; 
	Runnable movement_tick;
	private float xpos = 0;
	/**
	 * Delay in ms between ticks, so smaller values scroll faster.
	 */
	float scrollspeed = 20;
	/**
	 * Pixels moved per tick.
	 */
	float scrollgap = 2;
	/**
	 * Multiplies the step: -1 moves left, 1 moves right.
	 */
	int scrolldir = -1;

	public InfiniteBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Init runs before the attributes are read, but the runnable reads these fields on each
		// tick, so the attribute values still apply.
		Init();
		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.InfiniteBackground, 0, 0);
		try {
			scrollspeed = a.getFloat(R.styleable.InfiniteBackground_scrollSpeed, 20);
			scrollgap = a.getFloat(R.styleable.InfiniteBackground_scrollGap, 1);
			// Defaults to -1 (leftward).
			scrolldir = a.getInteger(R.styleable.InfiniteBackground_scrollDirection, -1);
		} finally {
			a.recycle();
		}
	}

	private void Init()
	{
		// The drawable set in the layout must be a BitmapDrawable for this cast.
		img = ((BitmapDrawable)getDrawable()).getBitmap();
		h=new Handler();
		movement_tick = new Runnable()
		{
			@Override
			public void run() {
				// Example: gap 1, direction -1, image 300 px wide: xpos runs 0, -1, …, -300, and
				// the next step to -301 is reset to 0.
				xpos=xpos+scrollgap*scrolldir;
				// Wraps once a full image width has scrolled, either way, since onDraw paints two
				// copies side by side from xpos.
				if(xpos<-img.getWidth())
				{
					xpos=0;
				}
				else if(xpos>0)
				{
					xpos=-img.getWidth();
				}
				invalidate();
				// When the view is not shown the loop stops posting, and the next layout pass
				// restarts it.
				if(isShown())
					move();
			}			
		};
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Rescales the current img, which is the previous pass's result rather than the original
		// drawable.
		img=adaptImage(img, right-left, bottom-top);
		// Each layout pass restarts the tick, so only one loop runs at a time.
		h.removeCallbacks(movement_tick);
		move();
	}

	private void move()
	{
		h.postDelayed(movement_tick,(long) scrollspeed);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(xpos, 0);
		canvas.drawBitmap(img, 0,0, null);
		// The second copy starts right where the first ends, so the strip stays filled for any
		// xpos between -width and 0.
		canvas.translate(img.getWidth(), 0);
		canvas.drawBitmap(img, 0,0, null);
		canvas.restore();
	}
	
	public Bitmap adaptImage(Bitmap image, int desired_width, int desired_height)
	{
		Bitmap res;
    	int w=image.getWidth();
    	int h=image.getHeight();

    	// Scale to cover the target area, keeping the image vertically centred
    	float scale = Math.max(desired_width/(float)w, desired_height/(float)h);
    	float scaledWidth = scale * w;
    	float scaledHeight = scale * h;
    	// Example: a 300x100 image into 600x400 gives scale max(2, 4) = 4, size 1200x400 and top
    	// 0, so the result can be wider than the view.
    	float top = (desired_height - scaledHeight) / 2;

    	RectF targetRect = new RectF(0, top, scaledWidth, top + scaledHeight);

    	// The height matches the view while the width keeps the full scaled width, so the whole
    	// strip can scroll.
    	res=Bitmap.createBitmap((int)scaledWidth, desired_height, image.getConfig());
    	Canvas canvas = new Canvas(res);
    	canvas.drawBitmap(image, null, targetRect, null);

    	return res;
	}
	
	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// Reloads the bitmap from the new drawable, which is rescaled on the next layout.
		Init();
	}

}
