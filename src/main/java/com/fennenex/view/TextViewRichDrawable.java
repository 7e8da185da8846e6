package com.fennenex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose compound drawables are scaled to the height of a text line, keeping their
 * aspect, so an icon beside the text matches the text size whatever its intrinsic size.
 */
public class TextViewRichDrawable extends AppCompatTextView
{
	public TextViewRichDrawable(Context context)
	{
		super(context);
	}

	public TextViewRichDrawable(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TextViewRichDrawable(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom)
	{
		fitToText(left);
		fitToText(top);
		fitToText(right);
		fitToText(bottom);
		// Bounds are set before super, which draws the drawables with the bounds they already
		// have.
		super.setCompoundDrawables(left, top, right, bottom);
	}

	private void fitToText(Drawable drawable)
	{
		if (drawable == null) return;

		// This uses the line height at the time of the call; a later text size change rescales
		// only when drawables are set again.
		int height = getLineHeight();
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();
		// Drawables without an intrinsic size become a square of the line height.
		int width = intrinsicWidth > 0 && intrinsicHeight > 0 ? intrinsicWidth * height / intrinsicHeight : height;
		// Example: a 48x24 icon at line height 30 gets width 48 * 30 / 24 = 60.
		drawable.setBounds(0, 0, width, height);
	}
}
