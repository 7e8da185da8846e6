/*
 * Contract the bar's widget drives: the view and navigator are set first, then lifecycle calls,
 * improvement start and finish events, and accelerate clicks arrive.
 */
package com.fennenex.view.improveplayerbar.presenter;

import com.fennenex.data.footballer.Footballer;

public interface ImprovePlayerBarPresenter {
	public void setView(ImprovePlayerBarView view);
	public void setNavigator(ImprovePlayerBarNavigator navigator);
	public void onDestroyView();
	public void initialize();
	public void onAccelerateClick();
	public void onImprovingPlayerStarted(Footballer footballer);
	public void onImprovingPlayerFinished();
}
