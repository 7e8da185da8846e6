/*
 * Moves an image's content sideways during an animation: each interpolated value becomes both the
 * left padding and the x scroll offset. With no image, the evaluator returns 0 and changes
 * nothing.
 */
package com.fennenex.evaluators;

import android.animation.IntEvaluator;
import android.widget.ImageView;

public class ReputacionCategoriaEvaluator extends IntEvaluator {

	private ImageView iv;
	
	public ReputacionCategoriaEvaluator(ImageView iv) {
		this.iv = iv;
	}
	
	@Override
	public Integer evaluate(float fraction, Integer startValue,
			Integer endValue) {
		int value = super.evaluate(fraction, startValue, endValue);
		
		if (iv == null)
			return 0;
		
		iv.setPadding(value, 0, 0, 0);
		iv.scrollTo(value, 0);
		return value;
	}

}
