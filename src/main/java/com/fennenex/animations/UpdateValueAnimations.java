/*
 * Animates a value-update screen: a player row and a list header entering, the list leaving, a
 * circle growing or shrinking, and the team value and follow-up texts appearing. Most chains order
 * their steps with playWithLast and playAfterLast instead of fixed delays, so changing one step's
 * duration moves every later step.
 */
package com.fennenex.animations;

import android.view.View;
import android.widget.ImageView;

import com.fennenex.core.R;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.tools.Functions;

public class UpdateValueAnimations {
	
	public static SimpleAnimation circleAnim;
	
	/**
	 * vw is both the row being animated and the parent searched for its two texts. After 1000 ms
	 * the row slides in from -300 while fading in. Current points then slides in, diff points
	 * slides and fades in, and current points finally grows to 1.2 in both axes. Each step follows
	 * the one before it.
	 */
	public static void showEnterPlayer(View vw){
		new SimpleAnimation().setStartDelayGeneral(1000)
		.newAnimation(vw, "translationX", -300, 0).setVisibilityInitial(View.INVISIBLE).addAnimation("alpha", 0,1).playWithLast()
		.newAnimation(vw.findViewById(R.id.item_update_value_tv_current_ptos), "translationX", -300, 0).setVisibilityInitial(View.INVISIBLE).playAfterLast()
		.newAnimation(vw.findViewById(R.id.item_update_value_tv_diff_ptos), "translationX", -300, 0).setVisibilityInitial(View.INVISIBLE).playAfterLast().addAnimation("alpha", 0,1).playWithLast()
		.newAnimation(vw.findViewById(R.id.item_update_value_tv_current_ptos), "scaleX", 1, 1.2f).playAfterLast().addAnimation("scaleY", 1, 1.2f).playWithLast()
		.start();
	}
	
	public static void showEnterPlayerList(View vw){
		new SimpleAnimation().setStartDelayGeneral(1000)
		.newAnimation(vw.findViewById(R.id.update_value_rl_header), "translationY", -50,0).setVisibilityInitial(View.INVISIBLE).addAnimation("alpha", 0, 1).playWithLast()
		.start();
	}

	/**
	 * Moves in the opposite direction to the entrance methods: the header rises 50 and fades out,
	 * the skip text slides 50 right and fades out, and the players container fades out. r goes to
	 * addListenerGeneral with false.
	 */
	public static void showSkipPlayerList(View vw, Runnable r){					
		new SimpleAnimation().newAnimation(vw.findViewById(R.id.update_value_rl_header), "translationY", 0,-50).addAnimation("alpha",1,0).playWithLast()
		.newAnimation(vw.findViewById(R.id.update_value_tv_skip), "translationX", 0,50).addAnimation("alpha", 1,0).playWithLast()
		.newAnimation(vw.findViewById(R.id.update_value_ll_content_players), "alpha", 1,0).addListenerGeneral(r, false)
		.start();
	}

	/**
	 * The duration is circleAnimTime plus 500, after a 500 ms general delay. With circleAnimTime
	 * 1000, the circle reaches 1.2 at about 2000 ms. showCircleDecrement uses the same timing but
	 * ends at 0.8.
	 */
	public static void showCircleIncrement(View vw, int circleAnimTime){				
		new SimpleAnimation().newAnimation(vw.findViewById(R.id.update_value_iv_circle), "scaleXY", 1,1.2f).setStartDelayGeneral(500).setDuration(circleAnimTime+500)
		.start();
	}
	
	public static void showCircleDecrement(View vw, int circleAnimTime){
		new SimpleAnimation().newAnimation(vw.findViewById(R.id.update_value_iv_circle), "scaleXY", 1,0.8f).setStartDelayGeneral(500).setDuration(circleAnimTime+500)
		.start();
	}
	
	public static void showEnterTeamValue(View vw, Runnable r){
		// The circle is cast to ImageView so it can be tinted with the personalized color before
		// it is shown.
		ImageView iv_circle = (ImageView) vw.findViewById(R.id.update_value_iv_circle);
		iv_circle.setColorFilter(Functions.getPersonalizedColor());
		
		// The steps run one after another: the header, then flekys, then the circle bouncing to
		// full scale in 300 ms, then the team value rising from 50. r goes to addListenerGeneral
		// with false.
		new SimpleAnimation().newAnimation(vw.findViewById(R.id.update_value_rl_header), "translationY", -50,0).addAnimation("alpha", 0,1).setVisibilityInitial(View.GONE).playWithLast()
		.newAnimation(vw.findViewById(R.id.update_value_iv_flekys), "alpha", 0,1).setVisibilityInitial(View.INVISIBLE).playAfterLast()
		.newAnimation(iv_circle, "scaleX", 0, 1).setDuration(300).playAfterLast().setInterpolator(SimpleAnimation.INTERPOLATOR_BOUNCE).setVisibilityInitial(View.GONE).addAnimation("scaleY", 0, 1).playWithLast()
		.newAnimation(vw.findViewById(R.id.update_value_tv_team_value), "translationY", 50,0).playAfterLast().setVisibilityInitial(View.GONE).addAnimation("alpha", 0, 1).playWithLast()
		.addListenerGeneral(r, false)
		.start();
	}

	public static void showEnterTeamValueAfterPoints(View vw)
	{		
		// All four texts rise from 50 and fade in with no ordering calls between them. The diff
		// text stops at -10, slightly above its rest position.
		new SimpleAnimation().newAnimation(vw.findViewById(R.id.update_value_tv_msg), "translationY", 50, 0).addAnimation("alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).playWithLast()
		.newAnimation(vw.findViewById(R.id.update_value_tv_alineacion), "translationY", 50, 0).addAnimation("alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).playWithLast()
		.newAnimation(vw.findViewById(R.id.update_value_tv_aceptar), "translationY", 50, 0).addAnimation("alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).playWithLast()
		.newAnimation(vw.findViewById(R.id.update_value_tv_team_value_diff), "translationY", 50, -10).addAnimation("alpha", 0, 1).setVisibilityInitial(View.INVISIBLE).playWithLast()
		.start();
	}
}
