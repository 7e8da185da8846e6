/*
 * League tutorial callbacks; the implementation acts on either one only when fromClick is true.
 */
package com.fennenex.core.tutorial.leagues.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialLeaguePresenter extends TutorialBasePresenter
{
	void onLeagueButtonClicked(boolean fromClick);
	void onHomeClicked(boolean fromClick);
}
