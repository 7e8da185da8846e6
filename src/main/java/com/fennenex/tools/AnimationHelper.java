package com.fennenex.tools;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Animators for views moving along paths.
 */
public class AnimationHelper {

	/**
	 * Moves the view along the quadratic curve from start through the control point to end (points
	 * in screen coordinates, start being where the view's centre is now) by translating it.
	 */
	public static ValueAnimator getCurvedPathAnimationForView(final ImageView view, final int[] start,
			final int[] control, final int[] end) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float t = (Float) animation.getAnimatedValue();
				float u = 1 - t;
				// Quadratic Bézier curve: t=0 gives start and t=1 gives end. For example, start
				// (0,0), control (100,0) and end (100,100) give (75,25) at t=0.5.
				float x = u * u * start[0] + 2 * u * t * control[0] + t * t * end[0];
				float y = u * u * start[1] + 2 * u * t * control[1] + t * t * end[1];
				// Translations are offsets from start, so the motion begins without a jump only
				// from zero translation.
				view.setTranslationX(x - start[0]);
				view.setTranslationY(y - start[1]);
			}
		});
		return animator;
	}
}
