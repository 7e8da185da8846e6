/*
 * Hosts a single bouncing Ball. onDraw paints it, advances its physics at most once every 25 ms,
 * and invalidates the view to keep redrawing. Nothing animates until initBall creates the ball.
 */
package com.fennenex.particles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.fennenex.core.R;

public class BallView extends View {
	private Ball ball;
	private long lastUpdatePhysics = 0;
	private static final int UPDATE_TIME = 25;
	
	private Bitmap b;
	
	private int w, h;
	
	public BallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		b = BitmapFactory.decodeResource(getResources(), R.drawable.ball_50, options);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if(ball != null) {
			ball.doDraw(canvas);
			
			long now = System.currentTimeMillis();
	        if (now - lastUpdatePhysics > UPDATE_TIME){
	        	ball.updatePhysics();
	        	lastUpdatePhysics = System.currentTimeMillis();
	        }
		}
		
		// Se programa el siguiente redibujado
		invalidate();
	}
	
	@Override
    public void onSizeChanged(int currentWidth, int currentHeight, int previousWidth, int previousHeight) {
		w = currentWidth;
		h = currentHeight;
    }
	
	/**
	 * Uses the size stored by onSizeChanged, so calling this before layout gives a zero-sized
	 * area. The ball starts at the top-left corner with each speed between 5 and 24 pixels per
	 * step.
	 */
	public void initBall() {
		ball = new Ball(w, h, 0, 0, ((int) (Math.random() * 20) + 5), ((int) (Math.random() * 20) + 5), b);
		invalidate();
	}
}
