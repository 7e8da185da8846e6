/*
 * Drives the bar from improvement events: a start shows the footballer and ticks a once-a-second
 * countdown on a Timer until it reaches zero, while finish, initialize and teardown hide it. The
 * view must be set before any other call, since every path but the navigator setter dereferences
 * it.
 */
package com.fennenex.view.improveplayerbar.presenter;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.tools.Functions;

import java.util.Timer;
import java.util.TimerTask;

public class ImprovePlayerBarPresenterImpl implements ImprovePlayerBarPresenter {
	private ImprovePlayerBarView view;
	private Timer timer;
	private Footballer footballer;
	private ImprovePlayerBarNavigator navigator;
	
	@Override
	public void setView(ImprovePlayerBarView view) {
		this.view = view;
	}
	
	@Override
	public void onDestroyView() {
		view.cancelCircleAnimation();
		if(timer != null) timer.cancel();
	}
	
	@Override
	public void onImprovingPlayerStarted(final Footballer footballer) {
		this.footballer = footballer;
		// Hiding first also swaps in a fresh Timer, which the schedule below needs because a
		// cancelled Timer cannot take new tasks.
		stopBar(true);
		if(isImproveBarAvailable() == false) return;
		view.showBar();
		view.drawPlayer(footballer);
		view.setPlayerName(Lang.get(R.string.improve_improvingPlayer).replace("$$$", footballer.getNickname()));
		view.setAccelerateText(Lang.get(R.string.training_accelerate));
		view.animateCircle();
		// Runs at once and then every 1000 ms; a countdown of 0 or less hides the bar without
		// animation.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				int improveTime = footballer.getImproveCountdown();
				if(improveTime <= 0) stopBar(false);
				else view.setChronoDisplayText(Functions.getFormattedTextFromSecs(improveTime));
			}
		}, 0, 1000);
	}
	
	private void stopBar(boolean withAnimation) {
		view.hideBar(withAnimation);
		cancelTimer();
	}
	
	private void cancelTimer() {
		if(timer != null) timer.cancel();
		timer = new Timer();
	}
	
	private boolean isImproveBarAvailable() {
		return view.getCustomContext().getResources().getBoolean(R.bool.improve_player_home_bar_enabled);
	}
	
	@Override
	public void onImprovingPlayerFinished() {
		stopBar(true);
	}
	
	@Override
	public void initialize() {
		stopBar(true);
	}
	
	@Override
	public void onAccelerateClick() {
		// Uses the footballer from the latest start event, which is null if none has arrived.
		if(navigator == null) return;
		navigator.launchImprovePlayer(footballer);
	}
	
	@Override
	public void setNavigator(ImprovePlayerBarNavigator navigator) {
		this.navigator = navigator;
	}
}
