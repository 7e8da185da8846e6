/*
 * Plays a timed, one-shot reveal sequence over the views held by a FootballerPlanetUpViewHolder.
 * startAnimations creates every animator in a single call and gives each one a fixed start delay,
 * so the order on screen comes from the delay values, not from listeners chaining one animation to
 * the next. It runs in stages: the header, the A side, the B side, the number counters and planet
 * scaling, the footballer mix, a shine that swaps frame A for frame B, the new stats, and finally
 * the buttons. Slide distances are read from the views' on-screen positions at the moment of the
 * call, so the views must already be laid out. Counter ranges come from AnimationValues.
 */
package com.fennenex.core.footballerplanetup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.core.footballerplanetup.model.AnimationValues;
import com.fennenex.tools.Functions;

/**
 * Each private anim method returns without doing anything when its view is null, so a layout that
 * lacks a view simply skips that step without shifting the timing of the others.
 */
public class FootballerPlanetUpAnimator
{
	/**
	 * Source of every animated view; the mix, planet and shine steps also read other holder views
	 * such as ivBackground and the two frames.
	 */
	private FootballerPlanetUpViewHolder viewHolder;
	/**
	 * Supplies the from/to integer pairs that the counter steps animate between.
	 */
	private AnimationValues animationValues;
	
	public FootballerPlanetUpAnimator(FootballerPlanetUpViewHolder viewHolder, AnimationValues animationValues) {
		this.viewHolder = viewHolder;
		this.animationValues = animationValues;
	}
	
	/**
	 * Every delay is measured from this call. With baseTime 400, each reveal takes 400 ms and most
	 * stages begin 400 ms apart, so a step usually starts as the previous one ends; for example,
	 * the sky runs from 500 to 900 ms and the name from 900 to 1300 ms.
	 */
	public void startAnimations()
	{
		// Common duration for the simple reveals; the counter, mix and shine durations are
		// multiples of it, so changing it rescales those durations but not the hard-coded delays.
		final int baseTime = 400;
		
		// Base data
		animSky(baseTime, 500);
		animName(baseTime, 900);
		
		// Planet A
		animOldPlanetCategory(baseTime, 1300);
		animOldFootballer(baseTime, 1700);
		animOldPlayerValue(baseTime, 2100);
		animOldLevel(baseTime, 2500);
		animOldFootballerPlanet(baseTime, 2900);
		animOldAnchor(baseTime, 2900);
		animOldTeamValueValue(baseTime, 3300);
		animOldLevelValue(baseTime, 3700);
		
		// Planet B
		animNewPlayerLabel(baseTime, 3700);
		animNormalPlanetCategory(baseTime, 3700);
		animNormalPlayerValue(baseTime, 3700);
		animNormalLevel(baseTime, 4100);
		animNormalFootballer(baseTime, 4500);
		animNormalFootballerPlanet(baseTime, 4500);
		animNormalAnchor(baseTime, 4500);
		animNormalTeamValueValue(baseTime, 4900);
		animNormalLevelValue(baseTime, 5300);
		
		// Counter animations
		final int counterAnimationTime = baseTime * 5;
		// All six run together from 5700 to 7700 ms (400 × 5 = 2000 ms), so the old and new
		// numbers count while the two planets shrink and grow.
		animOldTeamValueValueCounter(counterAnimationTime, 5700);
		animOldLevelValueCounter(counterAnimationTime, 5700);
		animNormalTeamValueValueCounter(counterAnimationTime, 5700);
		animNormalLevelValueCounter(counterAnimationTime, 5700);
		animOldFootballerPlanetCounter(counterAnimationTime, 5700);
		animNormalFootballerPlanetCounter(counterAnimationTime, 5700);
		
		// Mix animations
		final int mixAnimationTime = (int) (baseTime * 2.5f);
		// 400 × 2.5 = 1000 ms, so both footballers slide from 6700 to 7700 ms and end together
		// with the counters.
		animMixFootballerA(mixAnimationTime, 6700);
		animMixFootballerB(mixAnimationTime, 6700);
		
		// Shine animation
		final int shineAnimationTime = (int) (baseTime * 1.25f);
		// 400 × 1.25 = 500 ms: the shine fades in from 7200 to 7700 ms, stays opaque for 100 ms,
		// then fades out from 7800 to 8300 ms, and the frame swap happens at 7800 ms.
		animShineFadeIn(shineAnimationTime, 7200);
		animShineFadeOut(shineAnimationTime, 7800);
		
		// Next base data
		animNewPlanetCategory(baseTime, 8300);
		animNewPlayerValue(baseTime, 8300);
		animNewLevel(baseTime, 8700);
		animNewAnchor(baseTime, 9100);
		animNewTeamValueValue(baseTime, 9500);
		animNewFootballerLevel(baseTime, 9500);
		animNewLevelValue(baseTime, 9900);
		
		// Buttons
		animNewContinueButton(1000, 11300);
		animNewCloseButton(1000, 11300);
	}
	
	private void animNewCloseButton(int time, int delay) {
		final View closeButton = viewHolder.ivClose;
		if(closeButton == null) {
			return;
		}
		
		// Hidden as well as transparent, because an INVISIBLE view takes no touches; a view with
		// alpha 0 alone could still be tapped during the 11.3 s wait.
		closeButton.setVisibility(View.INVISIBLE);
		closeButton.setAlpha(0f);
		final ObjectAnimator objAnimator = ObjectAnimator.ofFloat(closeButton, "alpha", 0, 1);
		objAnimator.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				closeButton.setVisibility(View.VISIBLE);
			}
		});
		objAnimator.setDuration(time);
		objAnimator.setStartDelay(delay);
		objAnimator.start();
	}
	
	private void animNewContinueButton(int time, int delay) {
		final View continueButton = viewHolder.btLineUp;
		if(continueButton == null) {
			return;
		}
		// Same gating as the close button: the view cannot be touched until its fade starts.
		continueButton.setVisibility(View.INVISIBLE);
		continueButton.setAlpha(0f);
		final ObjectAnimator objAnimator = ObjectAnimator.ofFloat(continueButton, "alpha", 0, 1);
		objAnimator.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				continueButton.setVisibility(View.VISIBLE);
			}
		});
		objAnimator.setDuration(time);
		objAnimator.setStartDelay(delay);
		objAnimator.start();
	}
	
	private void animNewFootballerLevel(int time, int delay) {
		final View fLevel = viewHolder.ivNewFootballerLevel;
		if(fLevel == null) {
			return;
		}
		
		// Set right away so the view stays hidden during the start delay, before the animator
		// touches it.
		fLevel.setAlpha(0f);
		int x, y;
		x = y = 0;
		final int[] pos = new int[2];
		// Read now, at scheduling time, not when the delayed animation starts.
		fLevel.getLocationOnScreen(pos);
		
		// Both offsets use the horizontal screen position, so the view enters diagonally
		x -= pos[0];
		y -= pos[0];
		// For example, with pos[0] = 120 the view starts 120 px left of and 120 px above its place
		// and moves back to (0, 0).
		final PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", x, 0);
		final PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", y, 0);
		final ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(fLevel, pvhX, pvhY);
		a.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				// The view only moves, with no alpha change, so it is made opaque the moment it
				// starts moving, already out at its start offset.
				fLevel.setAlpha(1f);
			}
		});
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animNewLevelValue(int time, int delay) {
		final View levelValueView = viewHolder.tvNewLevelValue;
		if(levelValueView == null) {
			return;
		}
		
		levelValueView.setAlpha(0f);
		// Pops in: fades and grows from zero size to full size around its pivot, all in one
		// animator.
		final ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(levelValueView, 
				PropertyValuesHolder.ofFloat("alpha", 0, 1),
				PropertyValuesHolder.ofFloat("scaleX", 0, 1),
				PropertyValuesHolder.ofFloat("scaleY", 0, 1));
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animNewTeamValueValue(int time, int delay) {
		final View teamValueView = viewHolder.tvNewPlayerValueValue;
		if(teamValueView == null) {
			return;
		}
		
		teamValueView.setAlpha(0f);
		final ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(teamValueView, 
				PropertyValuesHolder.ofFloat("alpha", 0, 1),
				PropertyValuesHolder.ofFloat("scaleX", 0, 1),
				PropertyValuesHolder.ofFloat("scaleY", 0, 1));
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animNewAnchor(int time, int delay) {
		final View anchor = viewHolder.newAnchor;
		if(anchor == null) {
			return;
		}
		
		anchor.setAlpha(0f);
		final ObjectAnimator a = ObjectAnimator.ofFloat(anchor, "alpha", 0, 1);
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}

	private void animNewLevel(int time, int delay)
	{
		if(viewHolder.ivNewLevel == null) {
			return;
		}
		
		// The parent of the icon is animated, so the icon and whatever shares its container slide
		// in as one unit.
		final View levelView = (View) viewHolder.ivNewLevel.getParent();
		levelView.setAlpha(0f);
		final int[] pos = new int[2];
		levelView.getLocationOnScreen(pos);
		
		// Starting at -pos[0] places the container's left edge at the screen's left edge. For
		// example, pos[0] = 300 gives a start of -300, and the container slides 300 px right to
		// its layout position.
		final ObjectAnimator a = ObjectAnimator.ofFloat(levelView, "translationX", -pos[0], 0);
		a.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				levelView.setAlpha(1f);
			}
		});
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animNewPlayerValue(int time, int delay)
	{
		if(viewHolder.ivNewPlayerValue == null) {
			return;
		}
		
		// As in animNewLevel, the icon's container is moved and faded instead of the icon.
		final View playerValueView = (View) viewHolder.ivNewPlayerValue.getParent();
		playerValueView.setAlpha(0f);
		final int[] pos = new int[2];
		playerValueView.getLocationOnScreen(pos);
		
		final ObjectAnimator a = ObjectAnimator.ofFloat(playerValueView, "translationX", -pos[0], 0);
		a.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				playerValueView.setAlpha(1f);
			}
		});
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animNewPlanetCategory(int time, int delay)
	{
		final View labelView = viewHolder.tvNewPlanet;
		if(labelView == null) {
			return;
		}
		
		labelView.setAlpha(0f);
		final ObjectAnimator a = ObjectAnimator.ofFloat(labelView, "alpha", 0, 1);
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animShineFadeOut(final int time, int delay) {
		final View shineView = viewHolder.vShine;
		if(shineView == null) {
			return;
		}

		// Alpha is not reset here, because the fade must begin from the full opacity left by
		// animShineFadeIn.
		final ObjectAnimator a = ObjectAnimator.ofFloat(shineView, "alpha", 1, 0);
		a.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				// Runs when the shine is fully opaque, so frame A is replaced by frame B while the
				// shine covers them.
				viewHolder.rlFrameA.setVisibility(View.GONE);
				viewHolder.rlFrameB.setVisibility(View.VISIBLE);
			}
		});
		a.setStartDelay(delay);
		a.setDuration(time);
		a.start();
	}
	
	private void animShineFadeIn(final int time, int delay) {
		final View shineView = viewHolder.vShine;
		if(shineView == null) {
			return;
		}

		// Set at scheduling time so the shine stays invisible until 7200 ms.
		shineView.setAlpha(0f);
		final ObjectAnimator a = ObjectAnimator.ofFloat(shineView, "alpha", 0, 1);
		a.setStartDelay(delay);
		a.setDuration(time);
		a.start();
	}
	
	private void animMixFootballerB(final int time, int delay)
	{
		final View footballerView = viewHolder.rlFootballerB;
		if(footballerView == null) {
			return;
		}
		
		final int[] pos = new int[2];
		footballerView.getLocationOnScreen(pos);

		// The target centres the footballer within a span of the background's width that starts at
		// screen x 0.
		final int bgW = viewHolder.ivBackground.getWidth();

		// This begins at 0, where animNormalFootballer left it. For example, pos[0] = 100, bgW =
		// 1080 and width 300 give -100 + 540 - 150 = 290, which puts the view's centre at 100 +
		// 290 + 150 = 540; the divisions are integer divisions.
		final ObjectAnimator a = ObjectAnimator.ofFloat(footballerView, "translationX",
				0, -pos[0] + bgW/2 - footballerView.getWidth()/2);
		a.setStartDelay(delay);
		a.setDuration(time);
		a.start();
	}
	
	private void animMixFootballerA(final int time, int delay)
	{
		final View footballerView = viewHolder.rlFootballerA;
		if(footballerView == null) {
			return;
		}
		
		final int[] pos = new int[2];
		footballerView.getLocationOnScreen(pos);

		final int bgW = viewHolder.ivBackground.getWidth();

		// Moves the same way as footballer B, to the same centred spot. The three alpha values
		// make evenly spaced keyframes, so A stays opaque for the first half of its progress and
		// fades out in the second half, leaving only B visible at the centre.
		final ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(footballerView, 
				PropertyValuesHolder.ofFloat("translationX", 0, -pos[0] + bgW/2 - footballerView.getWidth()/2),
				PropertyValuesHolder.ofFloat("alpha", 1f, 1f, 0f));
		a.setStartDelay(delay);
		a.setDuration(time);
		a.start();
	}
	
	private void animNormalFootballerPlanetCounter(final int time, int delay)
	{
		// Grows the new planet to 1.6×, in step with the counters.
		animFootballerPlanetScale(time, delay, 1, 1.6f, viewHolder.ivFootballerBPlanet);
	}
	
	private void animOldFootballerPlanetCounter(final int time, int delay)
	{
		// Shrinks the old planet to 0.2× over the same window.
		animFootballerPlanetScale(time, delay, 1, 0.2f, viewHolder.ivFootballerAPlanet);
	}
	
	/**
	 * Scales both axes from sFrom to sTo together, so the planet keeps its shape while it changes
	 * size.
	 */
	private void animFootballerPlanetScale(final int time, int delay, final float sFrom, final float sTo, final ImageView planet)
	{
		if(planet == null) {
			return; 
		}
		
		final ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(planet, 
				PropertyValuesHolder.ofFloat("scaleX", sFrom, sTo),
				PropertyValuesHolder.ofFloat("scaleY", sFrom, sTo));
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animOldLevelValueCounter(final int time, int delay)
	{
		// getOldLevel supplies the start and end numbers for the counter; only indexes 0 and 1 are
		// used.
		final int[] values = animationValues.getOldLevel();
		counterAnimation(time, delay, values, viewHolder.tvOldLevelValue);
	}
	
	private void animOldTeamValueValueCounter(final int time, int delay)
	{
		final int[] values = animationValues.getOldPlayerValue();
		counterAnimation(time, delay, values, viewHolder.tvOldPlayerValueValue);
	}
	
	private void animNormalLevelValueCounter(final int time, int delay)
	{
		final int[] values = animationValues.getNormalLevel();
		counterAnimation(time, delay, values, viewHolder.tvNormalLevelValue);
	}
	
	private void animNormalTeamValueValueCounter(final int time, int delay)
	{
		final int[] values = animationValues.getNormalPlayerValue();
		counterAnimation(time, delay, values, viewHolder.tvNormalPlayerValueValue);
	}
	
	/**
	 * Until the delay elapses the TextView keeps its current text; from then on it is rewritten on
	 * every frame.
	 */
	private void counterAnimation(final int time, int delay, final int[] values, final TextView tvDisplay)
	{
		if(tvDisplay == null) {
			return;
		}
		
		// values must hold at least two entries. When both are equal the text is rewritten with
		// the same number for the whole duration; for example, 1000 to 1500 over 2000 ms passes
		// through about 1250 halfway, subject to the default interpolator.
		final ValueAnimator a = ValueAnimator.ofInt(values[0], values[1]);
		a.setDuration(time);
		a.setStartDelay(delay);
		a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				final int value = (Integer) animation.getAnimatedValue();
				// The number is formatted by Functions.formatNumber on each update, not only at
				// the end, so every frame shows the formatted form.
				tvDisplay.setText(Functions.formatNumber(value));
			}
		});
		a.start();
	}
	
	private void animNormalFootballer(final int time, int delay)
	{
		final View footballerView = viewHolder.rlFootballerB;
		if(footballerView == null) {
			return;
		}
		
		footballerView.setAlpha(0f);
		final int[] pos = new int[2];
		// Measured before any slide has run, so pos[0] is the layout position.
		footballerView.getLocationOnScreen(pos);
		
		// Enters from the right: it starts pos[0] to the right of its place, so a view at x 200
		// first appears at x 400.
		final ObjectAnimator a = ObjectAnimator.ofFloat(footballerView, "translationX", pos[0], 0);
		a.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				footballerView.setAlpha(1f);
			}
		});
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animNormalPlanetCategory(int time, int delay)
	{
		final View labelView = viewHolder.tvNormalPlanet;
		if(labelView == null) {
			return;
		}
		
		labelView.setAlpha(0f);
		final ObjectAnimator a = ObjectAnimator.ofFloat(labelView, "alpha", 0, 1);
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animNewPlayerLabel(int time, int delay)
	{
		final View labelView = viewHolder.tvNewPlayer;
		if(labelView == null) {
			return;
		}
		
		final int[] pos = new int[2];
		labelView.getLocationOnScreen(pos);
		
		// This moves the label fully off the left edge. For example, x 100 and width 250 give
		// -350, which puts its right edge at screen x 0; it fades in while it slides.
		final float screenPos = -pos[0] - labelView.getWidth();
		labelView.setAlpha(0f);
		final ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(labelView,
		        PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
		        PropertyValuesHolder.ofFloat("translationX", screenPos, 0f));
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animOldLevelValue(int time, int delay)
	{
		final View levelValueView = viewHolder.tvOldLevelValue;
		if(levelValueView == null) {
			return;
		}
		
		levelValueView.setAlpha(0f);
		final ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(levelValueView, 
				PropertyValuesHolder.ofFloat("alpha", 0, 1),
				PropertyValuesHolder.ofFloat("scaleX", 0, 1),
				PropertyValuesHolder.ofFloat("scaleY", 0, 1));
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animNormalLevelValue(int time, int delay)
	{
		final View levelValueView = viewHolder.tvNormalLevelValue;
		if(levelValueView == null) {
			return;
		}
		
		levelValueView.setAlpha(0f);
		final ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(levelValueView, 
				PropertyValuesHolder.ofFloat("alpha", 0, 1),
				PropertyValuesHolder.ofFloat("scaleX", 0, 1),
				PropertyValuesHolder.ofFloat("scaleY", 0, 1));
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animOldTeamValueValue(int time, int delay)
	{
		final View teamValueView = viewHolder.tvOldPlayerValueValue;
		if(teamValueView == null) {
			return;
		}
		
		teamValueView.setAlpha(0f);
		final ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(teamValueView, 
				PropertyValuesHolder.ofFloat("alpha", 0, 1),
				PropertyValuesHolder.ofFloat("scaleX", 0, 1),
				PropertyValuesHolder.ofFloat("scaleY", 0, 1));
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animNormalTeamValueValue(int time, int delay)
	{
		final View teamValueView = viewHolder.tvNormalPlayerValueValue;
		if(teamValueView == null) {
			return;
		}
		
		teamValueView.setAlpha(0f);
		final ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(teamValueView, 
				PropertyValuesHolder.ofFloat("alpha", 0, 1),
				PropertyValuesHolder.ofFloat("scaleX", 0, 1),
				PropertyValuesHolder.ofFloat("scaleY", 0, 1));
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animOldAnchor(int time, int delay)
	{
		final View anchor = viewHolder.oldAnchor;
		if(anchor == null) {
			return;
		}
		
		anchor.setAlpha(0f);
		final ObjectAnimator a = ObjectAnimator.ofFloat(anchor, "alpha", 0, 1);
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animNormalAnchor(int time, int delay)
	{
		final View anchor = viewHolder.normalAnchor;
		if(anchor == null) {
			return;
		}
		
		anchor.setAlpha(0f);
		final ObjectAnimator a = ObjectAnimator.ofFloat(anchor, "alpha", 0, 1);
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animOldFootballerPlanet(int time, int delay)
	{
		final View planetView = viewHolder.ivFootballerAPlanet;
		if(planetView == null) {
			return;
		}
		
		planetView.setAlpha(0f);
		final ObjectAnimator a = ObjectAnimator.ofFloat(planetView, "alpha", 0, 1);
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animNormalFootballerPlanet(int time, int delay)
	{
		final View planetView = viewHolder.ivFootballerBPlanet;
		if(planetView == null) {
			return;
		}
		
		planetView.setAlpha(0f);
		final ObjectAnimator a = ObjectAnimator.ofFloat(planetView, "alpha", 0, 1);
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animOldLevel(int time, int delay)
	{
		if(viewHolder.ivOldLevel == null) {
			return;
		}
		
		final View levelView = (View) viewHolder.ivOldLevel.getParent();
		levelView.setAlpha(0f);
		final int[] pos = new int[2];
		levelView.getLocationOnScreen(pos);
		
		// Same slide from the screen's left edge as animNewLevel, applied to the container of the
		// old level icon.
		final ObjectAnimator a = ObjectAnimator.ofFloat(levelView, "translationX", -pos[0], 0);
		a.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				levelView.setAlpha(1f);
			}
		});
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animNormalLevel(int time, int delay)
	{
		if(viewHolder.ivNormalLevel == null) {
			return;
		}
		
		final View levelView = (View) viewHolder.ivNormalLevel.getParent();
		levelView.setAlpha(0f);
		final int[] pos = new int[2];
		levelView.getLocationOnScreen(pos);
		
		// Same slide as animNewLevel, for the container of the normal level icon.
		final ObjectAnimator a = ObjectAnimator.ofFloat(levelView, "translationX", -pos[0], 0);
		a.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				levelView.setAlpha(1f);
			}
		});
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animOldPlayerValue(int time, int delay)
	{
		if(viewHolder.ivOldPlayerValue == null) {
			return;
		}
		
		final View elementView = (View) viewHolder.ivOldPlayerValue.getParent();
		elementView.setAlpha(0f);
		final int[] pos = new int[2];
		elementView.getLocationOnScreen(pos);
		
		// Same left-edge slide, for the container of the old player value icon.
		final ObjectAnimator a = ObjectAnimator.ofFloat(elementView, "translationX", -pos[0], 0);
		a.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				elementView.setAlpha(1f);
			}
		});
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animNormalPlayerValue(int time, int delay)
	{
		if(viewHolder.ivNormalPlayerValue == null) {
			return;
		}
		
		final View elementView = (View) viewHolder.ivNormalPlayerValue.getParent();
		elementView.setAlpha(0f);
		final int[] pos = new int[2];
		elementView.getLocationOnScreen(pos);
		
		// Same left-edge slide, for the container of the normal player value icon; it starts with
		// the B label and category at 3700 ms.
		final ObjectAnimator a = ObjectAnimator.ofFloat(elementView, "translationX", -pos[0], 0);
		a.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				elementView.setAlpha(1f);
			}
		});
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animOldFootballer(int time, int delay)
	{
		final View footballerView = viewHolder.rlFootballerA;
		if(footballerView == null) {
			return;
		}
		
		footballerView.setAlpha(0f);
		final int[] pos = new int[2];
		footballerView.getLocationOnScreen(pos);
		
		// Same right-side entry as animNormalFootballer, for footballer A. It ends at translation
		// 0, where animMixFootballerA later starts.
		final ObjectAnimator a = ObjectAnimator.ofFloat(footballerView, "translationX", pos[0], 0);
		a.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				footballerView.setAlpha(1f);
			}
		});
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animOldPlanetCategory(int time, int delay)
	{
		final View labelView = viewHolder.tvOldPlanet;
		if(labelView == null) {
			return;
		}
		
		labelView.setAlpha(0f);
		final ObjectAnimator a = ObjectAnimator.ofFloat(labelView, "alpha", 0, 1);
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animName(int time, int delay)
	{
		final View nameView = viewHolder.tvName;
		if(nameView == null) {
			return;
		}
		
		nameView.setAlpha(0f);
		final int[] pos = new int[2];
		nameView.getLocationOnScreen(pos);
		
		// Drops down from the top edge: starting at -pos[1] puts the view's top at screen y 0.
		final ObjectAnimator a = ObjectAnimator.ofFloat(nameView, "translationY", -pos[1], 0);
		a.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				nameView.setAlpha(1f);
			}
		});
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
	
	private void animSky(int time, int delay)
	{
		if(viewHolder.ivSky == null) {
			return;
		}
		
		final View skyView = viewHolder.ivSky;
		skyView.setAlpha(0f);
		// The view's own size, read now; it is 0 if layout has not happened yet, and then the sky
		// only fades.
		final int w = skyView.getWidth();
		final int h = skyView.getHeight();
		
		// Starting at (-w, -h), the sky slides in diagonally from above and to the left by its own
		// size while it fades in.
		final ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(skyView, 
				PropertyValuesHolder.ofFloat("alpha", 0, 1),
				PropertyValuesHolder.ofFloat("translationX", -w, 0),
				PropertyValuesHolder.ofFloat("translationY", -h, 0));
		a.setDuration(time);
		a.setStartDelay(delay);
		a.start();
	}
}
