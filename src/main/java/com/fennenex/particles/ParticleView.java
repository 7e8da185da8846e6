/*
 * Custom view that decodes one bitmap when built and, once a particle system exists, draws it and
 * advances its physics by one step on every frame. Width and height are only known after
 * onSizeChanged, so either init method must run after layout or the system is built with a
 * zero-sized area.
 */
package com.fennenex.particles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.core.R;

public class ParticleView  extends View{
	private ParticleSystem ps;
	private Bitmap bitmap = null;
	private int width = 0;
	private int height = 0;
	
	public ParticleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565; 
		// RGB_565 with dithering stores the bitmap at two bytes per pixel; this bitmap is the one
		// handed to each particle system.
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cash70, options);
	}

	@Override
	public void onDraw(Canvas canvas){
		// Nothing is drawn until an init method has created the system.
		if(ps == null)
			return;
		ps.doDraw(canvas);
		ps.updatePhysics(1);
		// Invalidating from inside onDraw schedules another draw, so drawing and physics steps
		// repeat for as long as the view is shown.
		invalidate();
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {        
        this.width = w;
        this.height = h;
    }
	
	public void initParticleSystem(){
		// Half the bitmap size is subtracted so the bitmap's centre lands at the view's centre;
		// e.g. a 400-pixel-wide view and a 70-pixel-wide bitmap give x = 200 - 35 = 165.
		ps = new ParticleSystem(
				(width/2)-(bitmap.getWidth()/2),
				(height/2)-(bitmap.getHeight()/2),
				1, 1, 1,
				5, 20, 25,
				bitmap, 4,
				width, height);

		invalidate(); //necesario para llamar a onDraw();
	}
	
	public void initParticleSystem(int posX, int posY){ 
		// Same offset as the centred version, but around the given point, so posX and posY mark
		// where the bitmap's centre goes.
		ps = new ParticleSystem(
				posX-(bitmap.getWidth()/2),
				posY-(bitmap.getHeight()/2),
				1, 1, 1,
				5, 20, 25,
				bitmap, 4,
				width, height);

		invalidate(); //necesario para llamar a onDraw();
	}
}
