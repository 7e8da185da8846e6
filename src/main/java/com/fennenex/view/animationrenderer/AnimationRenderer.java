/*
 * Base for texture-backed animations. On each frame the render thread from TextureRenderer calls
 * renderDrawing here, which wipes the canvas and hands it to the subclass's drawCurrentBitmap.
 * init sets up a shared anti-aliased, dithered Paint for subclasses to draw with.
 */
package com.fennenex.view.animationrenderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

public abstract class AnimationRenderer extends TextureRenderer
{
	protected Paint paint;

	public AnimationRenderer(Context context) {
		super(context);
		init();
	}

	public AnimationRenderer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public AnimationRenderer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected void init()
	{
		super.init();
		loadPaint();
	}

	private void loadPaint()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
	}

	@Override
	protected void updateState(double interpolator)
	{

	}


	@Override
	protected void renderDrawing(Canvas canvas) 
	{
		if (canvas == null)
			return;

		// CLEAR erases to fully transparent pixels, so the previous frame does not show through on
		// this non-opaque view.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		drawCurrentBitmap(canvas);
	}

	protected abstract void drawCurrentBitmap(Canvas canvas);

}
