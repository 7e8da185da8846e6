/*
 * Drives the animations of an upgrade screen that is built from five repeated item rows and an
 * included level-up panel. Each method builds one SimpleAnimation chain and starts it. The methods
 * share no state: each reads its views when called, from the Views holder or the passed View, so
 * the layouts holding these ids must be inflated first. mejorandoAnimations and
 * mejorandoFinishedAnimation work as a pair that shows and then reverses the in-progress look of
 * one item.
 */
package com.fennenex.animations;

import android.animation.ObjectAnimator;
import android.view.View;

import com.fennenex.core.R;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.lib.core.Views;

public class MejorarAnimations {
	/**
	 * Rows h1 to h5 are first reset, with the bloqueado_disponible icon shown and the mejorando
	 * block hidden, so every row starts from the same look. Each row then slides on translationY
	 * from movement to 0 over 900 ms. The delays step by 200 ms (0, 200, 400, 600, 800), so the
	 * fifth row settles at 1700 ms. r goes to addListenerGeneral with false.
	 */
	public static void showMejorarFragment(int movement, final Views vw, Runnable r){
		// The child ids repeat in every row, so each child is found inside its own row container
		// rather than through vw.get.
		vw.get(R.id.mejorar_rl_h1).findViewById(R.id.item_mejorar_rl_mejorando).setVisibility(View.GONE);
		vw.get(R.id.mejorar_rl_h1).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).setVisibility(View.VISIBLE);
		vw.get(R.id.mejorar_rl_h2).findViewById(R.id.item_mejorar_rl_mejorando).setVisibility(View.GONE);
		vw.get(R.id.mejorar_rl_h2).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).setVisibility(View.VISIBLE);
		vw.get(R.id.mejorar_rl_h3).findViewById(R.id.item_mejorar_rl_mejorando).setVisibility(View.GONE);
		vw.get(R.id.mejorar_rl_h3).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).setVisibility(View.VISIBLE);
		vw.get(R.id.mejorar_rl_h4).findViewById(R.id.item_mejorar_rl_mejorando).setVisibility(View.GONE);
		vw.get(R.id.mejorar_rl_h4).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).setVisibility(View.VISIBLE);
		vw.get(R.id.mejorar_rl_h5).findViewById(R.id.item_mejorar_rl_mejorando).setVisibility(View.GONE);
		vw.get(R.id.mejorar_rl_h5).findViewById(R.id.item_mejorar_iv_bloqueado_disponible).setVisibility(View.VISIBLE);
		new SimpleAnimation().addListenerGeneral(r,false)
		
		.newAnimation(vw.get(R.id.mejorar_rl_h1),"translationY",movement,0).setVisibilityInitial(View.INVISIBLE).setDuration(900)
		
		.newAnimation(vw.get(R.id.mejorar_rl_h2),"translationY",movement,0).setDuration(900).setStartDelay(200).setVisibilityInitial(View.INVISIBLE)
		
		.newAnimation(vw.get(R.id.mejorar_rl_h3),"translationY",movement,0).setDuration(900).setStartDelay(400).setVisibilityInitial(View.INVISIBLE)
		
		.newAnimation(vw.get(R.id.mejorar_rl_h4),"translationY",movement,0).setDuration(900).setStartDelay(600).setVisibilityInitial(View.INVISIBLE)
		
		.newAnimation(vw.get(R.id.mejorar_rl_h5),"translationY",movement,0).setDuration(900).setStartDelay(800).setVisibilityInitial(View.INVISIBLE)
		
		.start();
	}
	
	/**
	 * The reveal steps are spaced 250 ms apart, and each lasts 200 ms. At 0 the icon shrinks, and
	 * at 250 the mejorando block grows. At 500 the name and quitarlisto drop in from -40 and -60.
	 * At 750 the level group fades in and its background widens. At 1000 the level ends slide 30
	 * inward from each side and the shadow fades in. At 1250 the remaining time rises from 100 and
	 * the arrows appear. At 1500, just after the last step ends at 1450, the shadow pulses and the
	 * arrows blink forever. The arrows use 1000 and 1200 ms, so they drift out of step.
	 */
	public static void mejorandoAnimations(final Views vw){
		new SimpleAnimation()
		//ocultar icono bloqueado
		.newAnimation(vw.get(R.id.item_mejorar_iv_bloqueado_disponible),"scaleXY",1,0).setDuration(200).
		//aparecer iconos y nombre
		newAnimation(vw.get(R.id.item_mejorar_rl_mejorando),"scaleXY",0,1).setVisibilityInitial(View.INVISIBLE).setDuration(200)
		.setStartDelay(250)
		.newAnimation(vw.get(R.id.item_mejorar_tv_nombre),"translationY",-40,0).setVisibilityInitial(View.INVISIBLE).setDuration(200)
		.setStartDelay(500)
		.newAnimation(vw.get(R.id.item_mejorar_rl_quitarlisto),"translationY",-60,0).setVisibilityInitial(View.INVISIBLE).setDuration(200)
		.setStartDelay(500)
		.newAnimation(vw.get(R.id.item_mejorar_rl_level),"alpha",0,1).setVisibilityInitial(View.INVISIBLE).setDuration(200)
		.setStartDelay(750)
		.newAnimation(vw.get(R.id.item_mejorar_iv_levels_background),"scaleX",0,1).setVisibilityInitial(View.INVISIBLE).setDuration(200)
		.setStartDelay(750)
		.newAnimation(vw.get(R.id.item_mejorar_iv_level_start),"translationX",30,0).setVisibilityInitial(View.INVISIBLE).setDuration(200)
		.setStartDelay(1000)
		.newAnimation(vw.get(R.id.item_mejorar_iv_level_start),"alpha",0,1).setVisibilityInitial(View.INVISIBLE).setDuration(200)
		.setStartDelay(1000)
		.newAnimation(vw.get(R.id.item_mejorar_iv_level_end),"translationX",-30,0).setVisibilityInitial(View.INVISIBLE).setDuration(200)
		.setStartDelay(1000)
		.newAnimation(vw.get(R.id.item_mejorar_iv_level_end),"alpha",0,1).setVisibilityInitial(View.INVISIBLE).setDuration(200)
		.setStartDelay(1000)
		.newAnimation(vw.get(R.id.item_mejorar_iv_sombra),"alpha",0,1).setVisibilityInitial(View.INVISIBLE).setDuration(200)
		.setStartDelay(1000)
		.newAnimation(vw.get(R.id.item_mejorar_tv_time_remaining),"translationY",100,0).setVisibilityInitial(View.INVISIBLE).setDuration(200)
		.setStartDelay(1250)
		.newAnimation(vw.get(R.id.item_mejorar_iv_flechita_1),"alpha",0,1).setVisibilityInitial(View.INVISIBLE).setDuration(200)
		.setStartDelay(1250)
		.newAnimation(vw.get(R.id.item_mejorar_iv_flechita_2),"alpha",0,1).setVisibilityInitial(View.INVISIBLE).setDuration(200)
		.setStartDelay(1250)
		.newAnimation(vw.get(R.id.item_mejorar_iv_sombra),"scaleXY",0,1.1f).setRepeatCount(ObjectAnimator.INFINITE).setRepeatMode(ObjectAnimator.REVERSE).setDuration(2000)
		.setStartDelay(1500)
		.newAnimation(vw.get(R.id.item_mejorar_iv_flechita_1),"alpha",1,0).setRepeatCount(ObjectAnimator.INFINITE).setRepeatMode(ObjectAnimator.REVERSE).setDuration(1000)
		.setStartDelay(1500)
		.newAnimation(vw.get(R.id.item_mejorar_iv_flechita_2),"alpha",1,0).setRepeatCount(ObjectAnimator.INFINITE).setRepeatMode(ObjectAnimator.REVERSE).setDuration(1200)
		.setStartDelay(1500)
		.start();
		
	}
	
	/**
	 * Reverses mejorandoAnimations with 250 ms spacing. The name and quitarlisto slide back up at
	 * 0, the shadow fades at 250, the level ends fade at 500, and the level group and remaining
	 * time go at 750. The mejorando block shrinks at 1000, and the icon grows back at 1250, so the
	 * chain finishes at 1450.
	 */
	public static void mejorandoFinishedAnimation(final Views vw){
		new SimpleAnimation()
		//desaparecer texto
		.newAnimation(vw.get(R.id.item_mejorar_tv_nombre),"translationY",0,-40).setVisibility(View.INVISIBLE, false).setDuration(200)
		.newAnimation(vw.get(R.id.item_mejorar_rl_quitarlisto),"translationY",0,-60).setVisibility(View.INVISIBLE, false).setDuration(200)
		.newAnimation(vw.get(R.id.item_mejorar_iv_sombra),"alpha",1,0).setDuration(200).setStartDelay(250)
		//revertir proceso de aparición
		.newAnimation(vw.get(R.id.item_mejorar_iv_level_start),"alpha",1,0).setDuration(200).setStartDelay(500)
		.newAnimation(vw.get(R.id.item_mejorar_iv_level_end),"alpha",1,0).setDuration(200).setStartDelay(500)
		
		.newAnimation(vw.get(R.id.item_mejorar_rl_level),"alpha",1,0).setDuration(200).setStartDelay(750)
		.newAnimation(vw.get(R.id.item_mejorar_tv_time_remaining),"translationY",0,100).setDuration(200).setStartDelay(750)
		
		.newAnimation(vw.get(R.id.item_mejorar_rl_mejorando),"scaleXY",1,0).setVisibility(View.GONE, false).setDuration(200)
		.setStartDelay(1000)
		
		.newAnimation(vw.get(R.id.item_mejorar_iv_bloqueado_disponible),"scaleXY",0,1).setVisibilityInitial(View.INVISIBLE).setDuration(200)
		.setStartDelay(1250).addListenerGeneral(new Runnable() {
			
			@Override
			public void run() {
				// Hides the mejorando block once more after the chain, so the item is left as
				// showMejorarFragment leaves each row.
				vw.get(R.id.item_mejorar_rl_mejorando).setVisibility(View.GONE);
				
			}
		},false)
		
		.start();
	}
	
	/**
	 * Works on a plain View and finds each inc_mejorar child inside it. After a 500 ms general
	 * delay, parts appear 300 ms apart in 250 ms steps: bottom line, player, name, level-up badge
	 * shrinking from 3x, old level, and then new level, flekys and value together at 1500. The
	 * circle comes at 1800, the percentage and description at 2100, and the accept button at 2400.
	 * r is attached with true to the circle's 1800 ms scale step rather than to the whole chain.
	 * The circle then fades from 1 to 0 at 2400.
	 */
	public static void lvlUpAnimation(final View vw, Runnable r){
		new SimpleAnimation().setStartDelayGeneral(500)
		.newAnimation(vw.findViewById(R.id.inc_mejorar_iv_bottomline), "scaleX", 0, 1).setVisibilityInitial(View.INVISIBLE).setDuration(250)
		.newAnimation(vw.findViewById(R.id.inc_mejorar_iv_player), "translationY", 220, 0).setVisibilityInitial(View.INVISIBLE).setDuration(250).setStartDelay(300)
		.newAnimation(vw.findViewById(R.id.inc_mejorar_tv_player_name), "alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).setDuration(250).setStartDelay(600)
		.newAnimation(vw.findViewById(R.id.inc_mejorar_iv_level_up), "scaleXY", 3, 1).setVisibilityInitial(View.INVISIBLE).setDuration(250).setStartDelay(900)
		.newAnimation(vw.findViewById(R.id.inc_mejorar_iv_old_level), "alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).setDuration(250).setStartDelay(1200)
		.newAnimation(vw.findViewById(R.id.inc_mejorar_iv_new_level), "scaleXY", 3, 1).setVisibilityInitial(View.INVISIBLE).setDuration(250).setStartDelay(1500)
		.newAnimation(vw.findViewById(R.id.inc_mejorar_iv_flekys), "alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).setDuration(250).setStartDelay(1500)
		.newAnimation(vw.findViewById(R.id.inc_mejorar_tv_player_value), "alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).setDuration(250).setStartDelay(1500)
		.newAnimation(vw.findViewById(R.id.inc_mejorar_iv_circle), "scaleXY", 0, 1).setVisibilityInitial(View.INVISIBLE).setDuration(250).setStartDelay(1800).addListener(r,true)
		.newAnimation(vw.findViewById(R.id.inc_mejorar_tv_percentage), "alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).setDuration(250).setStartDelay(2100)
		.newAnimation(vw.findViewById(R.id.inc_mejorar_tv_description), "alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).setDuration(250).setStartDelay(2100)
		.newAnimation(vw.findViewById(R.id.inc_mejorar_rl_accept), "translationY", 100, 0).setVisibilityInitial(View.INVISIBLE).setDuration(250).setStartDelay(2400)
		.newAnimation(vw.findViewById(R.id.inc_mejorar_iv_circle), "alpha", 1, 0).setDuration(250).setStartDelay(2400)
		.start();
	}
}
