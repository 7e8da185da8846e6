/*
 * FrameLayout that stacks three full-size star images and fades each one in and out forever, with
 * staggered starts. init clears any children, loads the drawables named stars1 to stars3 by name,
 * and gives each image its own infinite animator.
 */
package com.fennenex.view.shine;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Locale;

public class Shiners extends FrameLayout{
	/**
	 * Also used as the delay step between layers and as the base of the animation length.
	 */
	private static final int DURATION = 500;
	private ImageView[] ivList;

	public Shiners(Context context)
	{
		super(context);
		init();
	}

	public Shiners(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public Shiners(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init(){
		// The layout is cleared so init always leaves exactly the three star layers.
		removeAllViews();

		final String pckg_name = getContext().getPackageName();
		LayoutParams params;
		ivList = new ImageView[3];

		int id;

		int startAt = 0;
		for (int i = 0; i < 3; i++) {
			params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ivList[i] = new ImageView(getContext());
			ivList[i].setLayoutParams(params);
			String imageName = String.format(Locale.getDefault(),"stars%d_playerofday_fichajes",i+1);
			// The drawable is looked up by its built name at runtime, so renaming the image
			// resources breaks this lookup.
			id = getResources().getIdentifier(imageName,"drawable",pckg_name);
			ivList[i].setImageResource(id);
			ivList[i].setAlpha(1);

			// Each layer starts its blinking a bit later than the previous one
			startAt += DURATION;
			loadAnimation(ivList[i],startAt);

			addView(ivList[i]);
		}
	}

	private void loadAnimation(final ImageView imageView, int startDelay){
		ObjectAnimator animator = ObjectAnimator.ofFloat(
				imageView,
				"alpha",
				0.7f,0f,0.7f
		);

		animator.setStartDelay(startDelay);

		// Duration is layer count times DURATION, 3 × 500 = 1500 ms per 0.7 to 0 to 0.7 pass.
		animator.setDuration(ivList.length*DURATION);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setRepeatMode(ObjectAnimator.REVERSE);
		animator.start();

	}
}
