/*
 * Draws the view's bitmap clipped to a circle, with an optional shadowed border circle behind it.
 * Setup prepares two anti-aliased paints. Measuring records the area left after the border. Each
 * draw reloads the current drawable's bitmap, scales it to the canvas and paints it through a
 * shader into a circle whose centre and radius come from that recorded width.
 */
package com.fennenex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView
{
	/**
	 * Fill paint; its shader is replaced with a freshly scaled image on every draw.
	 */
	private Paint paint; 
	private Paint paintBorder; 
	private Bitmap image;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Stays 0 in the shown code, so the border circle is skipped and viewWidth equals the measured
	 * width.
	 */
	private int borderWidth = 0;

	public RoundImageView(Context context)
	{
		super(context);
		setup();
	}

	public RoundImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setup();
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setup();
	}

	private void setup()
	{
		this.paint = new Paint();
		paint.setAntiAlias(true);
		paintBorder = new Paint();
		setBorderColor(Color.WHITE);
		paintBorder.setAntiAlias(true);
		// Draws the view in software so that the shadow set on the border paint is rendered for
		// the circle shape.
		setLayerType(LAYER_TYPE_SOFTWARE, paintBorder);
		paintBorder.setShadowLayer(3.6f, 2.0f, 2.0f, Color.BLACK);
	}

	public void setBorderColor(int borderColor)
	{
		// The guard lets this public method run before the border paint exists; the view is
		// invalidated either way.
		if (paintBorder != null)
			paintBorder.setColor(borderColor);
		invalidate();
	}

	private void loadBitmap()
	{
		// Drawables that are not a BitmapDrawable are treated as having no bitmap.
		BitmapDrawable bitmapDrawable = this.getDrawable() instanceof BitmapDrawable ? (BitmapDrawable)this.getDrawable() : null;
		// A null or non-bitmap drawable leaves image as it was, so the last loaded bitmap keeps
		// being drawn.
		if(bitmapDrawable != null)
			image = bitmapDrawable.getBitmap();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		loadBitmap();
		if (image != null)
		{
			// Scaled to the full canvas so the shader's pixels line up with canvas coordinates;
			// this allocates a new bitmap on every draw.
			Bitmap bitmap = Bitmap.createScaledBitmap(image, canvas.getWidth(), canvas.getHeight(), false);
			BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			paint.setShader(bitmapShader);
			// Centre and radius depend only on viewWidth: a view 100 wide with no border draws a
			// circle centred at (50,50) with radius 50, whatever its height.
			int circleCenter = viewWidth / 2;

			if(borderWidth > 0)
				canvas.drawCircle(circleCenter + borderWidth, circleCenter+ borderWidth, circleCenter + borderWidth - 4.0f, paintBorder);
			canvas.drawCircle(circleCenter, circleCenter, circleCenter - borderWidth, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// The image view's own measure gives the image's size, which a non-exact spec takes.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = measureWidth(widthMeasureSpec); 
		int height = measureHeight(heightMeasureSpec, widthMeasureSpec);
		// Area left for the image inside a border on each side; e.g. width 120 with border 5 gives
		// 110.
		viewWidth = width - (borderWidth * 2);
		viewHeight = height - (borderWidth * 2);
		setMeasuredDimension(width, height);
	}

	private int measureWidth(int measureSpec) 
	{
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// EXACTLY takes the given size; AT_MOST and UNSPECIFIED use the width that super.onMeasure
		// has just set.
		if (specMode == MeasureSpec.EXACTLY)
			result = specSize;
		else
			result = getMeasuredWidth();
		return result;
	}

	private int measureHeight(int measureSpecHeight, int measureSpecWidth) 
	{
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpecHeight);
		int specSize = MeasureSpec.getSize(measureSpecHeight);
		if (specMode == MeasureSpec.EXACTLY)
			result = specSize;
		else
			result = getMeasuredHeight();
		// Two pixels are added to every result, exact ones included, so an exact spec of 100
		// yields 102.
		return (result + 2);
	}
}
