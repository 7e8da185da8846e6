/*
 * Callbacks for the improve-player tutorial steps; the implementation ignores each flag-taking
 * callback unless fromClick is true.
 */
package com.fennenex.core.tutorial.improveplayer.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialImprovePlayerPresenter extends TutorialBasePresenter
{
	void onAddButtonClicked(boolean fromClick);
	void onPlayerToImprovePreview();
	void onImprovePlayerClicked(boolean fromClick);
	void onContinueClicked(boolean fromClick);
}
