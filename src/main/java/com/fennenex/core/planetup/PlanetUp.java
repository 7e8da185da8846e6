/*
 * Plays a two-stage animated celebration screen whose text, images and footballer come from a
 * presenter through the PlanetUpView callbacks. The fragment's own view is an empty placeholder;
 * the real planet_up layout is inflated as a layer in the host interface and tagged with a
 * generated id, which is later used to find, measure and remove it. onActivityCreated builds the
 * layer, creates the presenter and wires the continue button. startAnimations schedules the first
 * panel's animations by start delay; at 5000 ms the panels cross-fade and the second panel's
 * animations start. onDestroyView cancels the repeating orbit animator, removes the layer and
 * notifies the presenter.
 */
package com.fennenex.core.planetup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobvariablerunning.FlightEvaluator;
import com.fennenex.core.planetup.presenter.PlanetUpPresenter;
import com.fennenex.core.planetup.presenter.PlanetUpPresenterImpl;
import com.fennenex.core.planetup.presenter.PlanetUpView;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.PlayerView;
import com.fennenex.view.button.Button;

public class PlanetUp extends CommonFragment implements PlanetUpView{

	/**
	 * Lookup wrapper over the inflated layer root; every view access goes through it, so it is
	 * null until inflateView runs.
	 */
	private Views vw;
	private PlanetUpPresenter presenter;
	/**
	 * Id from LayoutIds for the planet_up resource, set on the layer root; it identifies this
	 * layer as the top layer, locates it for sizing and removes it on destroy.
	 */
	private int safeLayoutId;
	/**
	 * Held in a field because it repeats forever and must be cancelled in onDestroyView; the
	 * one-shot animators are not stored.
	 */
	private ValueAnimator flightValueAnimator;

	public static PlanetUp newInstance() {
		return new PlanetUp();
	}

	/**
	 * True when the host has no layers or when this fragment's layer is on top; false once another
	 * layer has been pushed above it.
	 */
	public boolean isFullScreenFragment(){
		View lastLayer = miInterfaz.getLastLayer();
		if(lastLayer == null) return true;

		return (lastLayer.getId() == safeLayoutId);
	}

	@Override
	public boolean isBackLocked() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.vacio, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run before presenter.initialize, because any view setter the presenter calls during
		// initialize dereferences vw.
		inflateView();
		presenter = new PlanetUpPresenterImpl();
		presenter.setView(this);
		presenter.initialize();
		hookListeners();
	}

	private void hookListeners(){
		hookContinueListener();
	}

	private void hookContinueListener(){
		vw.get(R.id.planet_up_2_bt_continue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.onContinueButtonClick();
			}
		});
	}

	private void inflateView(){
		int resource = R.layout.planet_up;
		safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(resource);
		// Inflated without attaching, so the host decides placement through setLayer below; the id
		// must be set first so getLayerById and removeLayerById can find it.
		View v = Layer.inflar(getCustomContext(), resource, miInterfaz.getParentViewContainer(), false);
		v.setId(safeLayoutId);
		vw = new Views(v);
		miInterfaz.setLayer(v);
	}

	public void onDestroyView() {
		// The orbit animator is cancelled before its view's layer is removed, then the presenter
		// is told before the superclass tears down.
		removeAnimataions();
		miInterfaz.removeLayerById(safeLayoutId);
		presenter.onDestroyView();
		super.onDestroyView();
	}

	private void removeAnimataions(){
		if(flightValueAnimator != null){
			flightValueAnimator.cancel();
		}
	}

	@Override
	public void setCongratsText(String congratsText) {
		((TextView) vw.get(R.id.planet_up_tv_congrats)).setText(congratsText);
	}

	@Override
	public void setPlanetText(String planetText) {
		((TextView)vw.get(R.id.planet_up_tv_planet)).setText(planetText);
	}

	@Override
	public void loadPlanetImage(String planetImageUrl) {
		// The cache maps the image URL to an int drawable resource id, which setImageResource then
		// displays.
		int planetImage = PlanetImageCacheSingleton.getInstance().get(planetImageUrl);
		((ImageView)vw.get(R.id.planet_up_iv_planet)).setImageResource(planetImage);
	}

	@Override
	public void startAnimations() {
		if(getView() == null)
			return;

		// Posting defers the work until after layout, so widths, heights and screen locations read
		// by the start methods are measured values rather than zero.
		getView().post(new Runnable() {
			@Override
			public void run() {
				// Checked again because the fragment can lose its view between posting and
				// running.
				if(getView() == null)
					return;

				int layerWidth = miInterfaz.getLayerById(safeLayoutId).getWidth();

				startFootballerAnimation(layerWidth, 0, 1000, 7000);
				startCirclesAnimation(1000,400);
				startCongratsAnimation(1100,300);
				startShineAnimation(1400,600);
				startNameAnimation(1600,700);
				startLineAnimation(1900,700);
				startPlanetAnimation(2200,700);
				startSwitchLayersAnimation(5000,1000);
			}
		});
	}

	/**
	 * Both fades share the same delay and duration so the panels cross over exactly; the second
	 * panel's animations are chained to the fade-in's start.
	 */
	private void startSwitchLayersAnimation(int delay, int duration){

		final View vFirst = vw.get(R.id.planet_up_rl_first);
		ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(vFirst, "alpha", 1f, 0f);
		fadeOutAnimator.setDuration(duration);
		fadeOutAnimator.setStartDelay(delay);
		fadeOutAnimator.addListener(new AnimListener(){
			@Override
			public void onAnimationEnd(Animator animation) {
				// GONE after the fade takes the first panel out of layout as well as out of sight.
				vFirst.setVisibility(View.GONE);
			}
		});
		fadeOutAnimator.start();

		final View vSecond = vw.get(R.id.planet_up_rl_second);
		ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(vSecond, "alpha", 0f, 1f);
		fadeInAnimator.setDuration(duration);
		fadeInAnimator.setStartDelay(delay);
		fadeInAnimator.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				vSecond.setVisibility(View.VISIBLE);
				// Posted after making the panel visible so it is laid out before the second-stage
				// methods read sizes and screen positions.
				vSecond.post(new Runnable() {
					@Override
					public void run() {
						// Guards against the fragment having been destroyed during the 5-second
						// wait.
						if(getView() == null)
							return;

						startSecondAnimations();
					}
				});
			}
		});
		fadeInAnimator.start();
	}

	private void startSecondAnimations(){
		// Used as the off-screen starting offset for the grass and the continue button, which
		// slide up from one layer height below.
		int layerHeight = miInterfaz.getLayerById(safeLayoutId).getHeight();
		startTwoCircleAnimation(500,500);
		startTwoGrassAnimation(layerHeight, 500, 500);
		startTwoTipAnimation(800, 700);
		startTwoLineAnimation(1500, 300);
		startTwoGiftAnimation(1800, 300);
		startTwoShineAnimation(2200, 600);
		startTwoPlayerAnimation(2500, 600);
		startTwoPlayerPlanetAnimation(2500, 600);
		startTwoShadowAnimation(3100, 500);
		startTwoContinueAnimation(layerHeight, 3300, 500);
	}

	private void startTwoContinueAnimation(int layerHeight, int delay, int duration){
		final View vxContinue = vw.get(R.id.planet_up_2_bt_continue);
		// INVISIBLE keeps the button from being seen or tapped during its 3300 ms delay.
		vxContinue.setVisibility(View.INVISIBLE);
		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha",0,1);
		PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", layerHeight, 0);
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(vxContinue, alpha, translationY);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		anim.addListener(new AnimListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Alpha is zeroed before showing the view so the first visible frame is fully
				// transparent rather than fully opaque.
				vxContinue.setAlpha(0);
				vxContinue.setVisibility(View.VISIBLE);
			}
		});
		anim.start();
	}

	private void startTwoShadowAnimation(int delay, int duration){
		final View vShadow = vw.get(R.id.planet_up_2_iv_shadow);
		// The scale start values are applied only when the delayed animator begins, so alpha 0
		// hides the view meanwhile and the start listener restores it; the other appear-on-start
		// methods follow the same pattern.
		vShadow.setAlpha(0);
		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",0,1);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",0,1);
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(vShadow, scaleX, scaleY);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		// Overshoot tension 2 scales the shadow past full size before it settles back to 1.
		anim.setInterpolator(new OvershootInterpolator(2f));
		anim.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				vShadow.setAlpha(1f);
			}
		});
		anim.start();
	}

	private void startTwoPlayerAnimation(int delay, int duration){

		final View vxPlayer = vw.get(R.id.planet_up_2_pv_footballer);
		vxPlayer.setAlpha(0);

		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",0,1);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",0,1);
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(vxPlayer, scaleX, scaleY);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		anim.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				vxPlayer.setAlpha(1f);
			}
		});
		anim.start();
	}

	/**
	 * delay is final because the posted runnable reuses it, so the orbit begins together with the
	 * planet's scale-in at 2500 ms.
	 */
	private void startTwoPlayerPlanetAnimation(final int delay, int duration){
		final View vPlanet = vw.get(R.id.planet_up_2_iv_footballer_planet);
		vPlanet.setAlpha(0);

		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",0,1);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",0,1);
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(vPlanet, scaleX, scaleY);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		anim.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				vPlanet.setAlpha(1f);
			}
		});
		anim.start();

		// Posted so FlightEvaluator receives the planet view after layout; the evaluator drives
		// the view from the 0 to 2π values.
		vPlanet.post(new Runnable() {
			@Override
			public void run() {
				// Endless orbit: one full turn (2*PI) every 4 seconds
				flightValueAnimator = ValueAnimator.ofObject(new FlightEvaluator(vPlanet), 0f, 6.283185307179586);
				flightValueAnimator.setDuration(4000);
				flightValueAnimator.setInterpolator(new LinearInterpolator());
				flightValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
				flightValueAnimator.setStartDelay(delay);
				flightValueAnimator.start();
			}
		});
	}

	private void startTwoShineAnimation(int delay, int duration){
		View vShine = vw.get(R.id.planet_up_shine);
		// Alpha runs 0 → 1 → 0 as a single flash; this is the same shine view used in the first
		// stage.
		ObjectAnimator anim = ObjectAnimator.ofFloat(vShine, "alpha", 0f, 1f, 0f);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		anim.start();
	}

	private void startTwoGiftAnimation(int delay, int duration){
		final View vGift = vw.get(R.id.planet_up_2_tv_gift);
		vGift.setAlpha(0);

		int[] loc = new int[2];
		vGift.getLocationOnScreen(loc);

		// Starts a quarter of its screen y above its resting place; at y = 800 it begins at −200
		// px and slides down 200 px while fading in.
		float translationY = loc[1] * -0.25f;

		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha",0,1);
		PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", translationY, 0);
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(vGift, alpha, transY);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		anim.start();
	}

	private void startTwoLineAnimation(int delay, int duration){
		final View vLine = vw.get(R.id.planet_up_2_line);
		vLine.setAlpha(0);

		int[] loc = new int[2];
		vLine.getLocationOnScreen(loc);

		// Same quarter-of-screen-y offset as the gift text, so both drop in by distances
		// proportional to their height on screen.
		float translationY = loc[1] * -0.25f;

		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha",0,1);
		PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", translationY, 0);
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(vLine, alpha, transY);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		anim.start();
	}

	private void startTwoTipAnimation(int delay, int duration){
		final View vTip = vw.get(R.id.planet_up_2_tv_tip);
		vTip.setAlpha(0);

		int[] loc = new int[2];
		vTip.getLocationOnScreen(loc);

		// Places the view just past the left screen edge: at x = 100 and width 300 it starts at
		// −400, so its right edge sits at 0.
		float translationX = -loc[0] - vTip.getWidth();

		ObjectAnimator anim = ObjectAnimator.ofFloat(vTip, "translationX", translationX, 0);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		anim.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				vTip.setAlpha(1f);
			}
		});
		anim.start();
	}

	private void startTwoGrassAnimation(int layerHeight, int delay, int duration){
		final View vGrass = vw.get(R.id.planet_up_2_iv_grass);
		vGrass.setAlpha(0);
		ObjectAnimator anim = ObjectAnimator.ofFloat(vGrass, "translationY", layerHeight, 0);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		anim.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				vGrass.setAlpha(1f);
			}
		});
		anim.start();
	}

	private void startTwoCircleAnimation(int delay, int duration){
		final View vCircle = vw.get(R.id.planet_up_2_circle);
		vCircle.setAlpha(0);
		// Pivot at the top-left corner makes the circle grow out of that corner instead of its
		// centre.
		vCircle.setPivotX(0);
		vCircle.setPivotY(0);

		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",0,1);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",0,1);
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(vCircle, scaleX, scaleY);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		anim.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				vCircle.setAlpha(1f);
			}
		});
		anim.start();
	}

	private void startPlanetAnimation(int delay, int duration){
		final View vPlanet = vw.get(R.id.planet_up_iv_planet);
		// Hidden until the delayed scale starts, then restored to full alpha by the listener.
		vPlanet.setAlpha(0);

		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",0,1);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",0,1);
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(vPlanet, scaleX, scaleY);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		anim.setInterpolator(new OvershootInterpolator(2f));
		anim.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				vPlanet.setAlpha(1f);
			}
		});
		anim.start();
	}

	private void startLineAnimation(int delay, int duration){
		final View vLine = vw.get(R.id.planet_up_line);
		vLine.setAlpha(0);

		int[] loc = new int[2];
		vLine.getLocationOnScreen(loc);

		// Same off-left start as the tip text, computed from this line's own screen x and width.
		float translationX = -loc[0] - vLine.getWidth();

		ObjectAnimator anim = ObjectAnimator.ofFloat(vLine, "translationX", translationX, 0);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		anim.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				vLine.setAlpha(1f);
			}
		});
		anim.start();
	}

	private void startNameAnimation(int delay, int duration){
		final View vName = vw.get(R.id.planet_up_tv_planet);
		vName.setAlpha(0);

		int[] loc = new int[2];
		vName.getLocationOnScreen(loc);

		// Slides the planet name in from just past the left edge of the screen.
		float translationX = -loc[0] - vName.getWidth();

		ObjectAnimator anim = ObjectAnimator.ofFloat(vName, "translationX", translationX, 0);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		anim.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				vName.setAlpha(1f);
			}
		});
		anim.start();

	}

	private void startCongratsAnimation(int delay, int duration){
		final View vCongrats = vw.get(R.id.planet_up_tv_congrats);
		vCongrats.setAlpha(0);

		int[] loc = new int[2];
		vCongrats.getLocationOnScreen(loc);

		// Vertical counterpart of the off-left start: at y = 150 and height 60 it begins at −210,
		// so its bottom edge is at the screen top.
		float translationY = -loc[1] - vCongrats.getHeight();

		ObjectAnimator anim = ObjectAnimator.ofFloat(vCongrats, "translationY", translationY, 0);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		anim.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(Animator animation) {
				vCongrats.setAlpha(1f);
			}
		});
		anim.start();
	}

	private void startShineAnimation(int delay, int duration){
		View vShine = vw.get(R.id.planet_up_shine);
		ObjectAnimator anim = ObjectAnimator.ofFloat(vShine, "alpha", 0f, 1f, 0f);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		anim.start();
	}


	private void startCirclesAnimation(int delay, int duration){
		final View vLeft = vw.get(R.id.planet_up_circle_left);
		final View vRight = vw.get(R.id.planet_up_circle_right);

		vLeft.setAlpha(0);
		vRight.setAlpha(0);

		// Each circle starts one own-size away diagonally, left from up-left and right from
		// down-right; the sizes are valid because this runs from a posted runnable.
		float leftTransX = -vLeft.getWidth();
		float leftTransY = -vLeft.getHeight();
		PropertyValuesHolder leftPvX = PropertyValuesHolder.ofFloat("translationX", leftTransX, 0);
		PropertyValuesHolder leftPvY = PropertyValuesHolder.ofFloat("translationY", leftTransY, 0);
		ObjectAnimator leftAnim = ObjectAnimator.ofPropertyValuesHolder(vLeft, leftPvX, leftPvY);
		leftAnim.setStartDelay(delay);
		leftAnim.setDuration(duration);
		leftAnim.addListener(new AnimListener()	{
			@Override
			public void onAnimationStart(Animator animation) {
				vLeft.setAlpha(1);
			}
		});
		leftAnim.start();

		float rightTransX = vRight.getWidth();
		float rightTransY = vRight.getHeight();
		PropertyValuesHolder rightPvX = PropertyValuesHolder.ofFloat("translationX", rightTransX, 0);
		PropertyValuesHolder rightPvY = PropertyValuesHolder.ofFloat("translationY", rightTransY, 0);
		ObjectAnimator rightAnim = ObjectAnimator.ofPropertyValuesHolder(vRight, rightPvX, rightPvY);
		rightAnim.setStartDelay(delay);
		rightAnim.addListener(new AnimListener()	{
			@Override
			public void onAnimationStart(Animator animation) {
				vRight.setAlpha(1);
			}
		});
		rightAnim.setDuration(duration);
		rightAnim.start();

	}


	private void startFootballerAnimation(int containerWidth,
										  int startDelay,
										  int durationToMiddle,
										  int durationToLeft){

		View vPlayer = vw.get(R.id.planet_up_iv_player);
		// Middle offset is 20% of the layer width to the left; with a 1000 px layer it is −200.
		float xMiddlePos = - (containerWidth * 0.2f);

		ObjectAnimator appearAnim = ObjectAnimator.ofFloat(vPlayer, "alpha", 0, 1);
		appearAnim.setDuration(500);
		appearAnim.setStartDelay(startDelay);
		appearAnim.start();

		// Movement begins only after the 500 ms fade-in has finished.
		startDelay = startDelay + 500;

		ObjectAnimator moveToMiddle = ObjectAnimator.ofFloat(vPlayer, "translationX", 0, xMiddlePos);
		moveToMiddle.setDuration(durationToMiddle);
		moveToMiddle.setStartDelay(startDelay);
		moveToMiddle.setInterpolator(new LinearInterpolator());
		moveToMiddle.start();

		// Target is 40% of the layer width minus the player width; with a 1000 px layer and a 200
		// px player it is 320, so the player travels from −200 to 320.
		float yLeftPos = (-vPlayer.getWidth() + containerWidth) * 0.4f;

		ObjectAnimator moveToLeft = ObjectAnimator.ofFloat(vPlayer, "translationX", xMiddlePos, yLeftPos);
		moveToLeft.setDuration(durationToLeft);
		// Chained by delay rather than a listener: it starts when moveToMiddle ends, at 1500 ms
		// with the values passed in.
		moveToLeft.setStartDelay(startDelay + durationToMiddle);
		moveToLeft.setInterpolator(new LinearInterpolator());
		moveToLeft.start();
	}

	@Override
	public void setContinueButtonText(String continueButtonText) {
		((Button)vw.get(R.id.planet_up_2_bt_continue)).setText(continueButtonText);
	}

	@Override
	public void setTipText(String tipText) {
		((TextView)vw.get(R.id.planet_up_2_tv_tip)).setText(tipText);
	}

	@Override
	public void setGiftText(String giftText) {
		((TextView)vw.get(R.id.planet_up_2_tv_gift)).setText(giftText);
	}

	@Override
	public void loadPlayerView(Footballer footballer) {
		((PlayerView)vw.get(R.id.planet_up_2_pv_footballer)).drawPlayer(footballer);
	}

	@Override
	public void finishFragment() {
		// Closing is delegated to the host interface.
		miInterfaz.finishFragment();
	}

	@Override
	public void loadFootballerPlanetImage(String planetImageUrl) {
		int planetImage = PlanetImageCacheSingleton.getInstance().get(planetImageUrl);
		((ImageView)vw.get(R.id.planet_up_2_iv_footballer_planet)).setImageResource(planetImage);
	}
}
