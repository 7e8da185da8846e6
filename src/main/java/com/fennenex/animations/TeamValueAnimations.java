/*
 * Animates a team-value header: one method loops light and star images forever, and the other
 * brings in the header icons and the team-value text once.
 */
package com.fennenex.animations;

import android.animation.ObjectAnimator;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.lib.animations.SimpleAnimation;

public class TeamValueAnimations {
	public static void showHeaderFlashes(View vw)
	{
		// Four images loop their alpha in reverse forever, at 2000, 1000, 500 and 1000 ms. The
		// light only varies between 0.8 and 1. start_value runs from 1 to 0 while start_value_3
		// runs from 0 to 1 at the same period, so one fades as the other shows.
		new SimpleAnimation().newAnimation(vw.findViewById(R.id.team_value_iv_luz_value), "alpha", 0.8f, 1f).setDuration(2000).setRepeatCount(ObjectAnimator.INFINITE).setRepeatMode(ObjectAnimator.REVERSE)
		.newAnimation(vw.findViewById(R.id.team_value_iv_start_value), "alpha", 1f, 0f).setDuration(1000).setRepeatCount(ObjectAnimator.INFINITE).setRepeatMode(ObjectAnimator.REVERSE)
		.newAnimation(vw.findViewById(R.id.team_value_iv_start_value_2), "alpha", 0f, 1f).setDuration(500).setRepeatCount(ObjectAnimator.INFINITE).setRepeatMode(ObjectAnimator.REVERSE)
		.newAnimation(vw.findViewById(R.id.team_value_iv_start_value_3), "alpha", 0f, 1f).setDuration(1000).setRepeatCount(ObjectAnimator.INFINITE).setRepeatMode(ObjectAnimator.REVERSE)
		.start();
	}

	public static void showEnterHeader(View vw, Runnable r)
	{		
		// After a 1000 ms general delay, flekys and icon_down bounce from scale 0 to 1. The text
		// then rises from 50 at 300 ms, with an alpha fade played alongside it. r is attached with
		// false.
		new SimpleAnimation().setStartDelayGeneral(1000)
		.newAnimation(vw.findViewById(R.id.team_value_iv_flekys),"scaleXY",0,1).setVisibilityInitial(View.INVISIBLE).setDuration(200).setInterpolator(SimpleAnimation.INTERPOLATOR_BOUNCE)
		.newAnimation(vw.findViewById(R.id.team_value_iv_icon_down),"scaleXY",0,1).setVisibilityInitial(View.INVISIBLE).setDuration(200).setInterpolator(SimpleAnimation.INTERPOLATOR_BOUNCE)
		.newAnimation(vw.findViewById(R.id.team_value_tv_teamvalue),"translationY",50,0).setVisibilityInitial(View.INVISIBLE).setDuration(200).setStartDelay(300)
		.addAnimation("alpha", 0, 1).playWithLast()
		.addListener(r, false)
		.start();
	}
}
