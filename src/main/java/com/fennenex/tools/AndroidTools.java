package com.fennenex.tools;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

/**
 * Small view helpers.
 */
public class AndroidTools {

	private static final int BORDER_WIDTH_DP = 2;

	/**
	 * Gives the view's shape background a border of the colour; a view without a shape background
	 * gets a transparent one with that border.
	 */
	public void changeBorderColor(View view, int color) {
		Drawable background = view.getBackground();
		// mutate() keeps the stroke from reaching other views that share this drawable's state.
		// Any other kind of background is replaced.
		GradientDrawable border = background instanceof GradientDrawable
				? (GradientDrawable) background.mutate()
				: new GradientDrawable();
		// At density 2.0, the 2 dp border is 4 px.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BORDER_WIDTH_DP,
				view.getResources().getDisplayMetrics());
		border.setStroke(width, color);
		view.setBackground(border);
	}
}
