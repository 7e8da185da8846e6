/*
 * Screen operations the league presenter uses to place its arrow and to decide whether one is
 * needed.
 */
package com.fennenex.core.tutorial.leagues.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialLeaguesView extends TutorialBaseView
{
	void moveArrowToLeagueButton();
	boolean hasToMoveArrowToHome();
	boolean hasToMoveArrowToLeague();
}
