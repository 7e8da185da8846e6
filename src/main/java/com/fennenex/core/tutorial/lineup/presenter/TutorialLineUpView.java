/*
 * Lists the commands the line-up tutorial presenter sends its screen: set up touch targets, move
 * or show the guide arrow, and place, animate or hide the drag-and-drop ball. The two queries tell
 * whether an arrow step is needed.
 */
package com.fennenex.core.tutorial.lineup.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialLineUpView extends TutorialBaseView
{
	void configLineUpButton();
	void configSaveButton();
	void configNotInLineUp();
	void configNotInLineUpDragPlayer();
	void moveArrowToLineUpButton();
	void moveArrowToSaveButton();
	void moveArrowToNotInLineUp();
	void placeArrowInMinPlayerValue(int[] location);
	void hideArrow();
	void showArrow();
	void showDragAndDropBall();
	void hideDragAndDropBall();
	void placeDragAndDropBall(int[] location);
	void animateDragAndDropBall(int[] endLocation, int startDelay);
	void cancelDragAndDropBallAnimation();

	boolean hasToMoveArrowToLineUp();
	boolean hasToMoveArrowToTeam();
}
