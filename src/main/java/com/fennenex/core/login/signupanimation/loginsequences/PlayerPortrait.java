/*
 * Runs one player card through its stages: loadPlayer grows it in showing a hidden silhouette and
 * later flashes that silhouette's front, revealPlayer flashes a highlight that swaps in the drawn
 * player and name, and tryHidePlayer slides it out. chainDelay is static, so every instance adds
 * to the same running delay and successive cards stagger; the owner resets it before each batch.
 * Each started animation goes into animationPool so stopAllAnimations can release it. playerShown,
 * set once the posted load runs, gates the shine and the exit.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.AnimationPool;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.lib.animations.SimpleAnimation;
import com.fennenex.view.PlayerView;

public class PlayerPortrait {
		
	private View jugadorView;
	private View hiddenPlayerFront;
	private View scaleRoot;
	private boolean isBestPlayer = false;
	
	/**
	 * Vertical offsets: loadPlayer moves the card from 0 to firstTrans, and the exit moves it from
	 * firstTrans to secondTrans.
	 */
	private final int firstTrans;
	private final int secondTrans;
	private boolean playerShown = false;
	
	private AnimationPool animationPool;
	/**
	 * Shared by all portraits; because it is an int, the compound assignments truncate the float
	 * additions.
	 */
	private static int chainDelay = 0;
	
	public PlayerPortrait(View jugador, int firstTrans, int secondTrans) {
		jugadorView = jugador;
		scaleRoot = jugadorView.findViewById(R.id.player_with_name_layout_rl_scaleroot);
		hiddenPlayerFront = jugadorView.findViewById(R.id.player_with_name_layout_hiddenjugador_front);
		animationPool = new AnimationPool();
		this.firstTrans = firstTrans;
		this.secondTrans = secondTrans;
	}
	
	public static void resetChainDelay()
	{
		chainDelay = 0;
	}
	public void setBestPlayer(boolean bestPlayer) {
		this.isBestPlayer = bestPlayer;
	}
	

	public void loadPlayer(final Footballer f, final int delay, final Runnable callback)
	{
		// Posted so it runs after the view is laid out; until it runs, playerShown stays false and
		// isHidden reports true.
		jugadorView.post(new Runnable()
		{
			@Override
			public void run() {
				SimpleAnimation anim = new SimpleAnimation()
					.newAnimation(scaleRoot, "scaleXY", 0.001f, 1.0f).setVisibilityInitial(View.INVISIBLE).setStartDelay(delay).setDuration(225).addListener(new Runnable() {
						@Override
						public void run() {
							configPlayerView(f);							
						}
					}, true).addListener(new Runnable() {
						@Override
						public void run() {
							if(callback != null) callback.run();
						}
					}, false)
					.newAnimation(jugadorView, "alpha", 0.0f, 1.0f).setDuration(150).playWithLast()
					.newAnimation(jugadorView, "translationY", 0.0f, firstTrans).setDuration(225).playWithLast();
			
				anim.start();
				animationPool.add(anim);
				
				startHiddenShine();
				playerShown = true;
			}
		});

	}

	private void configPlayerView(Footballer f)
	{
		PlayerView playerView = (PlayerView)jugadorView.findViewById(R.id.player_with_name_layout_jugadorview);
		View hiddenJugador = jugadorView.findViewById(R.id.player_with_name_layout_hiddenjugador);
		playerView.drawPlayer(f, false);
		playerView.setVisibility(View.INVISIBLE);
		hiddenJugador.setVisibility(View.VISIBLE);
		TextView tvName = (TextView) jugadorView.findViewById(R.id.player_with_name_layout_tv_name);
		tvName.setText(f.getNickname());
		tvName.setVisibility(View.INVISIBLE);
		jugadorView.setVisibility(View.VISIBLE);
	}
	
	private void startHiddenShine()
	{
		// Each call waits 150 ms longer than the one before: after a reset, the three cards shine
		// at 1500, 1650 and 1800 ms.
		jugadorView.postDelayed(shineEffect, (long) (chainDelay + 1500f));
		chainDelay += 150f;
	}
	
	private Runnable shineEffect = new Runnable() {
		@Override
		public void run() {
			// Skipped if the card was hidden before the delay ran out.
			if(playerShown)
			{
				SimpleAnimation anim = new SimpleAnimation()
				.newAnimation(hiddenPlayerFront, "alpha", 1f, 0f).setDuration(112).newAnimation(hiddenPlayerFront, "alpha", 0f, 1f).setDuration(150).playAfterLast();
				anim.start();
				animationPool.add(anim);
			}				
		}
	};
		

	public void revealPlayer(final Runnable callback)
	{
		View destello = jugadorView.findViewById(R.id.player_with_name_layout_revealdestello);
		View tvName = jugadorView.findViewById(R.id.player_with_name_layout_tv_name);
		
		// A best player's flash starts 375 ms later and fades out over 525 ms instead of 375 ms.
		// The swap from silhouette to drawn player happens on the fade-out's true-flagged
		// listener. The name then fades in 150 ms later while sliding up 75 px.
		SimpleAnimation anim = new SimpleAnimation().newAnimation(destello, "alpha", 0f, 1f).setDuration(300).
		setStartDelay(isBestPlayer?(long)(chainDelay + 375f):chainDelay).newAnimation(destello, "alpha", 1f, 0f).setDuration(isBestPlayer? (long)(525f):(long)(375f)).addListener(new Runnable() {
			@Override
			public void run() {
				jugadorView.findViewById(R.id.player_with_name_layout_jugadorview).setVisibility(View.VISIBLE);
				jugadorView.findViewById(R.id.player_with_name_layout_hiddenjugador).setVisibility(View.GONE);
			}
		}, true).playAfterLast()
		.newAnimation(tvName, "alpha", 0f, 1f).setVisibilityInitial(View.INVISIBLE).setDuration(150).setStartDelay(150).playAfterLast()
		.newAnimation(tvName, "translationY", 75f, 0f).setDuration(150).playWithLast();
		if(callback != null)
		{
			anim.addListener(new Runnable() {
				
				@Override
				public void run() {
					callback.run();					
				}
			}, false);
		}
		
		anim.start();
		animationPool.add(anim);
		
		// Runs before the increment, so the badge delay uses the same chainDelay as this flash.
		revealBestPlayer();
		
		// Truncated to int: starting from 0, the delays go 262, 524, 786 across three reveals.
		chainDelay += 262.5f;
	}
	
	
	private void revealBestPlayer()
	{
		View bestPlayer = jugadorView.findViewById(R.id.player_with_name_layout_best_player);
		ImageView destello = (ImageView) jugadorView.findViewById(R.id.player_with_name_layout_revealdestello);
		// The cast throws ClassCastException unless the badge's background is an
		// AnimationDrawable.
		AnimationDrawable backgroundAllo = (AnimationDrawable) bestPlayer.getBackground();
		
		if(isBestPlayer)
		{
			SimpleAnimation anim = new SimpleAnimation()
				.newAnimation(bestPlayer, "alpha", 0f, 1f).setVisibilityInitial(View.INVISIBLE).setDuration(150).setStartDelay((long) (chainDelay + 750f))
				.newAnimation(bestPlayer, "translationY", 20f, 0f).setDuration(150).playWithLast();
			
			anim.start();
			animationPool.add(anim);
			
			backgroundAllo.start();
			destello.setImageResource(R.drawable.portrait_destello_allo);
			
		}
		else
		{
			// A non-best card stops the badge animation and gets the white flash image, undoing
			// any earlier best-player setup on this reused slot.
			backgroundAllo.stop();
			bestPlayer.setVisibility(View.GONE);
			destello.setImageResource(R.drawable.portrait_destello_blanco);
		}
		
	}

	private void hideBestPlayer() {
		View bestPlayer = jugadorView.findViewById(R.id.player_with_name_layout_best_player);
		((AnimationDrawable) bestPlayer.getBackground()).stop();
		bestPlayer.setVisibility(View.GONE);
		
	}
	/**
	 * Returns whether an exit ran. The runnable is run either after the exit animation, or right
	 * away when the card was not shown.
	 */
	public boolean tryHidePlayer(Runnable runnable) {
		if(playerShown)
		{
			animatePlayerExit(runnable);
			hideBestPlayer();
			playerShown = false;
			return true;
		}
		else
		{
			if(runnable != null) runnable.run();
			return false;
		}
	}
	
	private void animatePlayerExit(final Runnable callback)
	{
		SimpleAnimation anim = new SimpleAnimation()
			.newAnimation(jugadorView, "translationY", firstTrans, secondTrans).setDuration(225).addListener(new Runnable() {
				
				@Override
				public void run() {
					jugadorView.setVisibility(View.INVISIBLE);
					if(callback != null)
					{
						callback.run();
					}
				}
			}, false)
			.newAnimation(scaleRoot, "scaleXY", 1.0f, 1.4f).setDuration(225).playWithLast()
			.newAnimation(jugadorView, "alpha", 1.0f, 0.0f).setDuration(225).playWithLast();
	
		anim.start();
		animationPool.add(anim);
	}
	
	public void stopAllAnimations()
	{
		animationPool.release();
		jugadorView.removeCallbacks(shineEffect);	
		
		// A stopped shine may leave the front mid-fade, so it is forced back to fully visible.
		hiddenPlayerFront.setVisibility(View.VISIBLE);
		hiddenPlayerFront.setAlpha(1f);
	}


	public boolean isHidden() {
		return !playerShown;
	}
}
