package com.fennenex.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.fennenex.lib.R;

/**
 * Single-line TextView that shrinks its text, down to minTextSize (10 px by default), so it fits
 * its width; text that fits keeps the size set in the layout.
 */
public class AutoScaleTextView extends TextView
{
	/**
	 * The search stops once the candidate range is narrower than half a pixel.
	 */
	private static final float THRESHOLD = 0.5f;

	/**
	 * Scratch paint for trial sizes, so the view's own paint changes only when a size is chosen.
	 */
	private final Paint textPaint = new Paint();
	private float preferredTextSize;
	private float minTextSize;

	public AutoScaleTextView(Context context)
	{
		this(context, null);
	}

	public AutoScaleTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView, defStyle, 0);
		minTextSize = a.getDimension(R.styleable.AutoScaleTextView_minTextSize, 10f);
		a.recycle();

		// The layout's size, in px, is the upper bound that every refit starts from.
		preferredTextSize = getTextSize();
	}

	/**
	 * Shrinks by halving the gap between the smallest and largest candidate sizes until they are
	 * within half a pixel.
	 */
	private void refitText(String text, int viewWidth)
	{
		// Nothing to fit before layout gives a width, or when there is no text.
		if (viewWidth <= 0 || text == null || text.length() == 0 || preferredTextSize == 0) return;

		int targetWidth = viewWidth - getPaddingLeft() - getPaddingRight();
		textPaint.set(getPaint());
		textPaint.setTextSize(preferredTextSize);

		if (textPaint.measureText(text) <= targetWidth)
		{
			setTextSize(TypedValue.COMPLEX_UNIT_PX, preferredTextSize);
			return;
		}

		float low = minTextSize;
		float high = preferredTextSize;
		while (high - low > THRESHOLD)
		{
			float size = (low + high) / 2;
			textPaint.setTextSize(size);
			// A size that exactly fills the width counts as too big.
			if (textPaint.measureText(text) >= targetWidth) high = size;
			else low = size;
		}
		// low is either minTextSize or a size measured narrower than the target, so text at the
		// minimum may still overflow.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		refitText(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the width affects the fit, so height-only changes skip it.
		if (w != oldw) refitText(getText().toString(), w);
	}
}
