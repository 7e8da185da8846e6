/*
 * Plays the shared flash animation for header counters and sets the four steps of a header
 * refresh, which subclasses fill in. Subclasses call animateHeaderText with the change in a value,
 * and it colors the label and slides the signed change through it.
 */
package com.fennenex.commons.commonfragment.animators;

import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;

public abstract class BaseHeaderAnimator {
	protected abstract void setTexts(Views views);
	protected abstract void setColors(Views views);
	protected abstract void loadImages(Views views);
	protected abstract void attachListeners(Views views);

	/**
	 * A zero diff leaves the label untouched. Otherwise the color is set before the animation
	 * starts, so the first frame already shows it.
	 */
	protected void animateHeaderText(TextView textView, int diff) {
		if (diff != 0) {
			setAnimationTextColor(textView, diff);
			setAnimHeader(textView, diff);
		}
	}

	/**
	 * Any running animation is cancelled and cleared first, so a new change replaces the old one
	 * instead of overlapping it. The '.' placeholder holds the text until onAnimationStart puts in
	 * the number.
	 */
	protected synchronized void setAnimHeader(final TextView textViewToAnimate, final int diff){

		if(textViewToAnimate == null) return;
		if(textViewToAnimate.getAnimation() != null)
			textViewToAnimate.getAnimation().cancel();
		textViewToAnimate.clearAnimation();
		textViewToAnimate.setText(".");
		// Positive diffs slide up from below, negative ones slide down out of view
		TranslateAnimation anim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, (diff >= 0) ? 3 : 0,
						TranslateAnimation.RELATIVE_TO_SELF, (diff >= 0) ? 0 : 3);

		// The slide lasts two seconds. It decelerates for gains, slowing as it arrives, and
		// accelerates for losses, speeding up as it leaves.
		anim.setDuration(2000);
		anim.setInterpolator((diff >= 0)?new DecelerateInterpolator():new AccelerateInterpolator());
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation){
				if(textViewToAnimate == null) return;
				// For diff 250 the label reads '+' followed by formatNumber(250). For -250 no
				// prefix is added, only formatNumber(-250).
				textViewToAnimate.setText((diff >= 0)?"+"+ Functions.formatNumber(diff):""+ Functions.formatNumber(diff));
			}
			@Override
			public void onAnimationRepeat(Animation animation){}
			@Override
			public void onAnimationEnd(Animation animation){
				if(textViewToAnimate == null) return;
				// Emptying the text means no change stays visible once the slide finishes.
				textViewToAnimate.setText("");
			}
		});
		textViewToAnimate.startAnimation(anim);
	}
	/**
	 * Non-negative diffs, zero included, get the first color, and negative ones get the second.
	 */
	protected void setAnimationTextColor(TextView tv, int diff){
		tv.setTextColor(Color.parseColor((diff >= 0)?
						"#33cc00":
						"#cc3333"));
	}
}
