/*
 * Operations the presenter needs from the bar's widget: show and hide, circle animation control,
 * player drawing and text setters, plus contexts for resource lookup.
 */
package com.fennenex.view.improveplayerbar.presenter;

import android.content.Context;

import com.fennenex.data.footballer.Footballer;

public interface ImprovePlayerBarView {
	public void animateCircle();
	public void cancelCircleAnimation();
	public void showBar();
	public void hideBar(boolean withAnimation);
	public void drawPlayer(Footballer footballer);
	public void setPlayerName(String text);
	public void setAccelerateText(String text);
	public void setChronoDisplayText(String text);
	public Context getContext();
	public Context getCustomContext();
}
