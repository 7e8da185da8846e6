/*
 * Sequences the team presentation through a listener that supplies views and is called back as
 * stages end. showLogos chains the background, logo texts, logo rise and glow with a running
 * chainDelay, then reports logosReady. loadPlayers pulls up to three footballers into three
 * PlayerPortrait slots placed on the FieldLinesAnimator's slot offsets, and advances the lines.
 * revealPlayersHidden, hidePlayers and finishScene then reveal, remove and close out; they need
 * loadPlayers to have run, since it creates the slots. stopAllAnimations releases this class's
 * animations, every slot's and the lines'.
 */
package com.fennenex.core.login.signupanimation.loginsequences;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.AnimationPool;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.lib.animations.SimpleAnimation;

import java.util.LinkedList;
import java.util.Queue;

public class PlayersPresentationAnimator{
	
	public interface LoginPlayersPresentationListener{
		View getViewById(int id);
		void logosReady();
		void playersHiddenReady();
		boolean isRunning();
		void playersRevealed();
		void playersGone();
		void finished();
	}

	private LoginPlayersPresentationListener listener;
	private FieldLinesAnimator linesAnimator;
	
	public final static float ANIM_FACTOR = 0.75f;
	private PlayerPortrait[] playerSlots;
	private int currentBatchBestPlayerId;
	
	/**
	 * Running start delay within one sequence, reset to 0 by showLogos and loadPlayers.
	 */
	private int chainDelay = 0;
	private AnimationPool animationPool;

	/**
	 * Index of the slot given the batch's last footballer; revealPlayersHidden reports
	 * playersRevealed from that slot.
	 */
	private int nLastSlotUsed = 0;
	private Queue<Footballer> currentBatch = new LinkedList<Footballer>();
	
	private int nPlayersToHide = 0;
	
	
	
	public PlayersPresentationAnimator(LoginPlayersPresentationListener listener, View fieldLinesRoot)
	{
		this.listener = listener;
		animationPool = new AnimationPool();
		linesAnimator = new FieldLinesAnimator(fieldLinesRoot);
	}


	public void showLogos()
	{
		// After the four steps the delays are: logo texts at 150, 375 and 600 ms, the rise at 825
		// ms and the glow at 1200 ms, with logosReady reported from the glow's listener.
		chainDelay = 0;
		
		showWhiteBackground();
		animateLogosEntrance();
		riseLogos();
		showResplandor();
	}
	private void showWhiteBackground()
	{
		View background = listener.getViewById(R.id.team_presentation_v_logos_background);
		
		SimpleAnimation anim = new SimpleAnimation().newAnimation(background, "alpha", 0f, 1f).
		setDuration(225).setVisibilityInitial(View.INVISIBLE);
		
		anim.start();
		animationPool.add(anim);
		
		chainDelay += 150f; 
	}
	private void animateLogosEntrance()
	{
		View players_logo = listener.getViewById(R.id.team_presentation_ll_players_logo);
		TextView tv_pack1 = (TextView) listener.getViewById(R.id.team_presentation_tv_player_pack01);
		TextView tv_pack2 = (TextView) listener.getViewById(R.id.team_presentation_tv_player_pack02);
		TextView tv_pack3 = (TextView) listener.getViewById(R.id.team_presentation_tv_player_pack03);

		animateTeamPresentationLogoText(tv_pack1, true, chainDelay + 0, 225);
		animateTeamPresentationLogoText(tv_pack2, false, chainDelay + 225, 225);
		animateTeamPresentationLogoText(tv_pack3, true, chainDelay + 450, 225);
		
		players_logo.setVisibility(View.VISIBLE);
		players_logo.setAlpha(1f);
		
		chainDelay += 675;
	}
	private void animateTeamPresentationLogoText(View v, boolean leftSide, int delay, int duration)
	{
		// Starts the view past its own screen x plus its width: a left text at x 100 with width
		// 300 starts at -400, and a right one at +400.
		int side = leftSide?-1:1;
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		
		int initialX = side* (location[0]  + v.getWidth());
		
		SimpleAnimation anim = new SimpleAnimation()
		.newAnimation(v, "translationX", initialX, 0f).setDuration(duration).setStartDelay(delay).setVisibilityInitial(View.INVISIBLE);
		anim.start();
		animationPool.add(anim);
	}
	private void riseLogos()
	{	
		View players_logo = listener.getViewById(R.id.team_presentation_ll_players_logo);
		View logoBackground = listener.getViewById(R.id.team_presentation_v_logos_background);
		
		int[] ubication = new int[2];
		
		players_logo.getLocationOnScreen(ubication);
		
		// Translating by minus the on-screen y brings the logo's top to the screen top (e.g. y 600
		// gives -600), while the logo shrinks to 0.8 and the white background fades.
		SimpleAnimation anim = new SimpleAnimation().newAnimation(players_logo, "translationY", 0f, -ubication[1]).setStartDelay(chainDelay).setDuration(375)
		.newAnimation(players_logo, "scaleXY", 1.0f, 0.8f).setDuration(375).playWithLast()
		.newAnimation(logoBackground, "alpha", 1f, 0f).setDuration(375).setStartDelay(150).playWithLast();
		
		anim.start();
		animationPool.add(anim);
		
		chainDelay += 375f;
	}
	private void showResplandor()
	{
		View resplandor = listener.getViewById(R.id.team_presentation_iv_bgresplandor);

		SimpleAnimation anim = new SimpleAnimation().newAnimation(resplandor, "alpha", 0f, 1f).setDuration(225).setStartDelay(chainDelay).setVisibilityInitial(View.INVISIBLE)
		.addListener(new Runnable() {
			@Override
			public void run() {				
				listener.logosReady();
			}
		}, false);
		anim.start();
		animationPool.add(anim);
		
		chainDelay += 150f;
		
	}
	
	public void showPositionLabel(final String pos, final int background)
	{
		final TextView tvPosition = (TextView) listener.getViewById(R.id.team_presentation_tv_players_position);
		
		// Non-empty text means a label is already showing, so it first slides down by its height
		// and fades out before the new one enters from above.
		boolean changeDelay = !tvPosition.getText().equals("");
		
		SimpleAnimation anim = new SimpleAnimation();
		
		if(changeDelay)
		{
			anim
			.newAnimation(tvPosition, "translationY", 0f, tvPosition.getHeight()).setDuration(225)
			.addListener(new Runnable() {
				@Override
				public void run() {
					
					// Skips the text swap if the listener reports the sequence is no longer
					// running.
					if(!listener.isRunning())
					{
						return;
					}
					tvPosition.setPivotY(0);
					tvPosition.setText(Lang.get("comun", pos));
				}
			}, false)
			.newAnimation(tvPosition, "alpha", 1f, 0f).setDuration(225).playWithLast();			
		}

		anim
		.newAnimation(tvPosition, "translationY", -tvPosition.getHeight(), 0f).setDuration(225).playAfterLast()
		.newAnimation(tvPosition, "alpha", 0f, 1f).setDuration(225).playWithLast()
		.addListener(new Runnable() {
			@Override
			public void run() {				
				tvPosition.setText(Lang.get("comun", pos));
				tvPosition.setBackgroundColor(background);
				// Drops the label just below the logo by setting its top margin to the logo's
				// height; the cast requires the label to sit inside a RelativeLayout.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvPosition.getLayoutParams();
				params.topMargin = listener.getViewById(R.id.team_presentation_ll_players_logo).getHeight();
				tvPosition.setLayoutParams(params);
			}
		}, true);
		
		anim.start();
		
		animationPool.add(anim);
	}

	
	public Queue<Footballer> loadPlayers(Queue<Footballer> players, int currentBatchBestPlayerId)
	{
		chainDelay = 0;
		preloadReferences();
		return showPlayers(players, currentBatchBestPlayerId);
	}
	private Queue<Footballer> showPlayers(Queue<Footballer> players, int currentBatchBestPlayerId)
	{
		players = extractCurrentBatch(players);
		this.currentBatchBestPlayerId = currentBatchBestPlayerId;
		showCurrentBatch();	
		
		return players;
	}
	private void preloadReferences()
	{
		// Slots are built only once. Their offsets come from the lines animator's height, which is
		// 0 until its posted read has run.
		if(playerSlots != null)
		{
			return;
		}
		
		playerSlots = new PlayerPortrait[3];
	
		int translation1 = linesAnimator.getFirstLineTranslation();
		int translation2 = linesAnimator.getSecondLineTranslation();
		int height = linesAnimator.getFirstLineHeight();
		
		
		playerSlots[0] = new PlayerPortrait(listener.getViewById(R.id.team_presentation_rl_player_01), translation1, translation2);
		playerSlots[1] = new PlayerPortrait(listener.getViewById(R.id.team_presentation_rl_player_02), translation1, translation2);
		// The third slot sits one first-line height lower, e.g. 380 + 320 = 700 and 1000 + 320 =
		// 1320 at a height of 1000.
		playerSlots[2] = new PlayerPortrait(listener.getViewById(R.id.team_presentation_rl_player_03), translation1 + height, translation2 + height);			
	}

	private Queue<Footballer> extractCurrentBatch(Queue<Footballer> players)
	{
		currentBatch.clear();
		
		for (PlayerPortrait portrait : playerSlots)
		{
			// poll returns null on an empty queue, so with fewer than three footballers the batch
			// is simply shorter.
			Footballer f = players.poll();
			if(f != null)
			{
				currentBatch.add(f);
			}
		}
		
		return players;
	}
	private void showCurrentBatch() {
		
		PlayerPortrait.resetChainDelay();
		int playerPos = 0;
		
		for (PlayerPortrait portrait : playerSlots)
		{
			portrait.setBestPlayer(currentBatchBestPlayerId == playerPos);
		
			playerPos++;
		
			Footballer f = currentBatch.poll();
			if(f != null)
			{
				// Only one slot gets the playersHiddenReady callback: the third, or the one taking
				// the batch's last footballer. With two footballers that is slot index 1, and an
				// empty batch gets none.
				boolean isLast = playerPos == playerSlots.length;
				boolean log = currentBatch.size() == 0; 
				nLastSlotUsed = playerPos - 1;
				
				playerSlots[playerPos - 1].stopAllAnimations();
				playerSlots[playerPos - 1].loadPlayer
				(
						f, 
						chainDelay, 
						(isLast || log)?new Runnable() {
							@Override
							public void run() {
								listener.playersHiddenReady();							
							}
						}:null
				);
				
			}
		}
		
		// Advances every field line one slot, starting after the same delay passed to the cards.
		linesAnimator.animate(chainDelay);		
		
	}
	private int getPlayersToHide() {
		int playersHidden = 0;
		for(PlayerPortrait portrait: playerSlots)
		{
			// Counts cards that are still shown.
			if(!portrait.isHidden())
			{
				playersHidden++;
			}
		}
		return playersHidden;
	}
	
	public void revealPlayersHidden()
	{
		PlayerPortrait.resetChainDelay();
		
		// Every slot is revealed, but only slots up to nLastSlotUsed have their pending animations
		// stopped first.
		for(int i = 0; i < playerSlots.length; i++)
		{
			if(i <= nLastSlotUsed)
			{
				playerSlots[i].stopAllAnimations();
			}
			playerSlots[i].revealPlayer((i == nLastSlotUsed)?new Runnable() {

				@Override
				public void run() {
					listener.playersRevealed();				
				}
			}:null);
		}
				
	}

	public void finishScene() {
		
		View players_logo = listener.getViewById(R.id.team_presentation_ll_players_logo);
		
		SimpleAnimation anim = new SimpleAnimation().newAnimation(players_logo, "alpha", 1f, 0f).setDuration(375)
		.addListener(new Runnable() {
			@Override
			public void run() {
				listener.finished();
			}
		}, false);
		
		anim.start();
		animationPool.add(anim);
		
		// Passes false, so only the logo fade's listener reports finished, and playersGone is not
		// reported.
		hidePlayers(false);		
	}
	
	
	public void hidePlayers(final boolean withcallback)
	{
		// True when no card is shown; playersGone is then reported at once, if requested.
		boolean thereArePlayersToHide = getPlayersToHide() == 0;
		
		if(thereArePlayersToHide)
		{
			if(withcallback) listener.playersGone();			
		}
		else
		{
			// Counts all three slots, not just the shown ones, because tryHidePlayer also runs the
			// callback right away for a hidden slot. The last of the three decrements reports
			// playersGone.
			nPlayersToHide = playerSlots.length;
			
			Runnable run = new Runnable() {
				@Override
				public void run() {
					nPlayersToHide -= 1;
					if(nPlayersToHide == 0 && withcallback)
					{
						listener.playersGone();
					}
				}
			};

			for(PlayerPortrait portrait : playerSlots)
			{
				// Stopping first cancels a pending shine and any unfinished load or reveal before
				// the exit starts.
				portrait.stopAllAnimations();				
				portrait.tryHidePlayer(run);
			}
			// Advances the lines one slot, with no delay, as the cards leave.
			linesAnimator.animate(0);
		}			
	}
	public void hideAllSkipping(View background)
	{	
		SimpleAnimation anim = new SimpleAnimation().newAnimation(background, "alpha", 1f, 0f).setDuration(150).addListener(new Runnable() {
			@Override
			public void run() {
				listener.finished();
			}
		}, true).playWithLast();
		
		anim.start();
		animationPool.add(anim);
		
	}	
	
	public void stopAllAnimations()
	{		
		animationPool.release();		
		
		// Null until the first loadPlayers.
		if(playerSlots!=null)
		{
			for(PlayerPortrait portrait: playerSlots)
			{
				portrait.stopAllAnimations();
			}
		}
		linesAnimator.stopAllAnimations();
	}

}
