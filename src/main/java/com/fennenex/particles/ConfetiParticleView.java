/*
 * Shows a confetti shower using five confetti bitmaps decoded once at construction.
 * initParticleSystem builds the system from the view's current size. After that, each onDraw
 * paints the particles, advances them and invalidates again, so the view keeps redrawing.
 */
package com.fennenex.particles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.core.R;

public class ConfetiParticleView extends View {
	private ConfetiParticleSystem ps;
	private Bitmap[] b;
	
	private int w = 0, h = 0;
	
	public ConfetiParticleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		b = new Bitmap[5];
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		b[0] = BitmapFactory.decodeResource(getResources(), R.drawable.confeti1, options);
		b[1] = BitmapFactory.decodeResource(getResources(), R.drawable.confeti2, options);
		b[2] = BitmapFactory.decodeResource(getResources(), R.drawable.confeti3, options);
		b[3] = BitmapFactory.decodeResource(getResources(), R.drawable.confeti4, options);
		b[4] = BitmapFactory.decodeResource(getResources(), R.drawable.confeti5, options);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Before initParticleSystem runs there is nothing to draw, and no redraw is scheduled.
		if(ps == null) return;
		
	    ps.doDraw(canvas);
	    ps.updatePhysics(1);
	    
		invalidate();
	}
	
	@Override
	public void onSizeChanged(int currentWidth, int currentHeight, int previousWidth, int previousHeight) {
		w = currentWidth;
		h = currentHeight;
    }
	
	/**
	 * Needs onSizeChanged to have run first, because w and h size the area the confetti falls
	 * through. Horizontal speeds come out between -2 and 2 and vertical speeds between 10 and 19
	 * per update.
	 */
	public void initParticleSystem() {
		ps = new ConfetiParticleSystem(0, 0, 3, 10, 10, b, w, h);
		invalidate();
	}
	
	/**
	 * Same as the version above, except that vertical speeds range from 10 to 16.
	 */
	public void initParticleSystem(int mode, final int x_ini) {
		// The constructor receives x_ini as the start position and 0 as the horizontal base speed;
		// mode is not used.
		ps = new ConfetiParticleSystem(x_ini, 0, 3, 7, 10, b, w, h);
		invalidate();
	}
}
