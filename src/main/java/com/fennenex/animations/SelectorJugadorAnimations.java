/*
 * Animates a player-selector panel: the panel sliding in, the chosen player's comparison views
 * appearing, and the panel sliding out. The open and close methods move the same four parts by the
 * same movement offset, in opposite orders, so the part shown first is hidden last. No state is
 * shared, and every view comes from the Views holder passed in.
 */
package com.fennenex.animations;

import android.animation.ObjectAnimator;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.lib.core.Views;

public class SelectorJugadorAnimations {
	public static void showSelectorJugadorFragment(int movement, Views vw){
		// Each part starts at -movement and moves to 0 over 400 ms, which is above its rest
		// position when movement is positive. The delays run 0, 300, 500 and 700 from the close
		// bar down to the grid. With movement 500, the grid starts at -500 and settles at 1100 ms.
		new SimpleAnimation().newAnimation(vw.get(R.id.inc_selector_jugador_rl_close_bar), "translationY", -1 * movement, 0).setVisibilityInitial(View.INVISIBLE).setDuration(400)
		.newAnimation(vw.get(R.id.inc_selector_jugador_rl_header),"translationY" , -1*movement ,0).setVisibilityInitial(View.INVISIBLE).setDuration(400).setStartDelay(300)
		.newAnimation(vw.get(R.id.inc_selector_jugador_rl_filters_and_names),"translationY" , -1*movement ,0).setVisibilityInitial(View.INVISIBLE).setDuration(400).setStartDelay(500)
		.newAnimation(vw.get(R.id.inc_selector_jugador_gv),"translationY" , -1*movement ,0).setVisibilityInitial(View.INVISIBLE).setDuration(400).setStartDelay(700)
		.start();
	}
	
	/**
	 * After a 500 ms general delay, the despues player and planet slide in from -190, and the
	 * despues level slides in from -150 at 500. The value, both percents, both arrows and the
	 * circle appear at 1000. From 1500 the arrows blink in reverse forever at 1000 and 1200 ms,
	 * while the circle scales from 0 to 1 and restarts every 1700 ms. r is attached with true to
	 * that looping circle animation.
	 */
	public static void selectPlayerAnimation(Views vw, Runnable r){
		new SimpleAnimation().setStartDelayGeneral(500)
		.newAnimation(vw.get(R.id.inc_selector_jugador_jv_despues_jugador), "translationX", -190, 0).setVisibilityInitial(View.INVISIBLE).setDuration(400)
		.newAnimation(vw.get(R.id.inc_selector_jugador_iv_postview_planet), "translationX", -190, 0).setVisibilityInitial(View.INVISIBLE).setDuration(400)
		.newAnimation(vw.get(R.id.inc_selector_jugador_iv_despues_nivel), "translationX", -150, 0).setVisibilityInitial(View.INVISIBLE).setDuration(400).setStartDelay(500)
		.newAnimation(vw.get(R.id.inc_selector_jugador_tv_despues_player_value), "alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).setDuration(400).setStartDelay(1000)
		.newAnimation(vw.get(R.id.inc_selector_jugador_tv_antes_percent), "translationY", 18, 0).setVisibilityInitial(View.INVISIBLE).setDuration(400).setStartDelay(1000)
		.newAnimation(vw.get(R.id.inc_selector_jugador_tv_despues_percent), "translationY",18, 0).setVisibilityInitial(View.INVISIBLE).setDuration(400).setStartDelay(1000)
		.newAnimation(vw.get(R.id.inc_selector_jugador_iv_flecha_1), "alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).setDuration(400).setStartDelay(1000)
		.newAnimation(vw.get(R.id.inc_selector_jugador_iv_flecha_2), "alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).setDuration(400).setStartDelay(1000)
		.newAnimation(vw.get(R.id.inc_selector_jugador_tv_circle), "alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).setDuration(400).setStartDelay(1000)
		.newAnimation(vw.get(R.id.inc_selector_jugador_iv_flecha_1), "alpha", 1, 0).setRepeatCount(ObjectAnimator.INFINITE).setRepeatMode(ObjectAnimator.REVERSE).setDuration(1000).setStartDelay(1500)
		.newAnimation(vw.get(R.id.inc_selector_jugador_iv_flecha_2), "alpha", 1, 0).setRepeatCount(ObjectAnimator.INFINITE).setRepeatMode(ObjectAnimator.REVERSE).setDuration(1200).setStartDelay(1500)
		.newAnimation(vw.get(R.id.inc_selector_jugador_tv_circle), "scaleXY", 0, 1).setRepeatCount(ObjectAnimator.INFINITE).setRepeatMode(ObjectAnimator.RESTART).setDuration(1700).setStartDelay(1500).addListener(r,true)
		.start();
	}
	
	/**
	 * Reverses the opening order, starting with the grid at 0 and ending with the close bar at
	 * 700. Each part moves from 0 to -movement over 400 ms, and r goes to addListenerGeneral with
	 * false.
	 */
	public static void closeSelectorJugadorFragment(int movement, Views vw, Runnable r){
		new SimpleAnimation().addListenerGeneral(r, false)
		.newAnimation(vw.get(R.id.inc_selector_jugador_gv),"translationY" ,0 ,-1 * movement).setDuration(400)
		.newAnimation(vw.get(R.id.inc_selector_jugador_rl_filters_and_names),"translationY" , 0 ,-1 * movement).setDuration(400).setStartDelay(300)
		.newAnimation(vw.get(R.id.inc_selector_jugador_rl_header),"translationY" , 0 ,-1 * movement).setDuration(400).setStartDelay(500)
		.newAnimation(vw.get(R.id.inc_selector_jugador_rl_close_bar), "translationY", 0 ,-1 * movement).setDuration(400).setStartDelay(700)
		.start();
	}
}
