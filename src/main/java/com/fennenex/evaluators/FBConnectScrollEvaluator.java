/*
 * Drives an image sideways during an animation: each interpolated integer becomes the image's x
 * scroll offset and is returned. With no image, the evaluator returns 0 and changes nothing.
 */
package com.fennenex.evaluators;

import android.animation.IntEvaluator;
import android.widget.ImageView;

public class FBConnectScrollEvaluator extends IntEvaluator {
	
	private ImageView iv;
	
	public FBConnectScrollEvaluator(ImageView iv) {
		this.iv = iv;
	}
	
	@Override
	public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
		int value = super.evaluate(fraction, startValue, endValue);
		
		if (iv == null)
			return 0;
		
		iv.scrollTo(value, 0);
		
		return value;
	}

}
