/*
 * Declares the callbacks the fans tutorial screen sends its presenter, each with a boolean flag
 * that the implementation checks before advancing.
 */
package com.fennenex.core.tutorial.fans.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialFansPresenter extends TutorialBasePresenter 
{
	public void onFansButtonClicked(boolean werePerformedCorrectly);
	public void onFanAccepted(boolean werePerformedCorrectly);
	public void onFinancesClicked(boolean werePerformedCorrectly);
}
