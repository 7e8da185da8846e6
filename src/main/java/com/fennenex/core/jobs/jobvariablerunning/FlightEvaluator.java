/*
 * Makes a view bob up and down around the vertical position it had when the evaluator was built.
 * The interpolated float is used as an angle in radians, and its sine, scaled by roughly half the
 * view height, is written to the view on every frame.
 */
package com.fennenex.core.jobs.jobvariablerunning;

import android.animation.FloatEvaluator;
import android.view.View;

public class FlightEvaluator extends FloatEvaluator {
	private View view;
	private float y;

	private float half;

	public FlightEvaluator(View view) {
		super();
		this.view = view;
		y = view.getY();
		int top = (int)(y - (view.getHeight()/2));
		int bottom = (int)(y + (view.getHeight()/2));
		half = (bottom-top)/2f;
	}

	@Override
	public Float evaluate(float fraction, Number startValue, Number endValue) {
		double value = super.evaluate(fraction, startValue, endValue).floatValue();

		// Vertical offset follows a sine wave scaled to half the view height
		double v = Math.sin(value);
		v *= half;

		// Subtracts the offset because screen Y grows downward, so a positive sine lifts the view
		// above its starting Y.
		view.setY((float)(y - v));
		return (float)value;
	}
}
