/*
 * Screen operations for the improve-player presenter: move calls point the arrow at a target,
 * config calls set that target up, and two checks say whether an arrow is needed.
 */
package com.fennenex.core.tutorial.improveplayer.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialImprovePlayerView extends TutorialBaseView
{
	void moveArrowToFirstEmptyHolder();
	void configFirstEmptyHolderButton();

	void moveArrowToPlayerToImprove();
	void configPlayerToImproveButton();

	void moveArrowToImproveButton();
	void configImproveButton();

	void moveArrowToContinue();
	void configContinueButton();

	boolean hasToMoveArrowToImprove();
    boolean hasToMoveArrowToTeam();
}
