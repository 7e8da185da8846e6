/*
 * Declares the callbacks of the line-up tutorial step: button taps that carry whether the real
 * button handled the touch, fold and drag updates, player value updates, and the end of the guide
 * ball animation.
 */
package com.fennenex.core.tutorial.lineup.presenter;

import com.fennenex.busevents.tutorial.UpdateDragStatus;
import com.fennenex.busevents.tutorial.UpdateFoldStatus;
import com.fennenex.busevents.tutorial.UpdatePlayerValue;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialLineUpPresenter extends TutorialBasePresenter
{
	void onTeamClicked(boolean done);
	void onLineUpClicked(boolean done);
	void onUnfoldClicked(boolean done);
	void onFoldStatusChanged(UpdateFoldStatus updateFoldStatus);
	void onDragEvent(UpdateDragStatus updateDragStatus);
	void onSaveButtonClicked(boolean done);
	void onPlayerValueUpdated(UpdatePlayerValue updatePlayerValue);
	void onDragAndDropBallAnimationEnd();
}
