/*
 * Tutorial screen events the presenter handles: advancing or skipping steps, answering the skip
 * dialog, navigation-button clicks flagged as coming from the tutorial, and animation and
 * image-load callbacks from the view.
 */
package com.fennenex.core.tutorial.base.presenter;

import com.fennenex.presenter.BasePresenter;

public interface TutorialBasePresenter extends BasePresenter {
	void onNextStep();
	void onSkipStep();

	void onCancelDialog();
	void onAcceptDialog();

    void onTeamClicked(boolean clickedFromTutorial);
    void onMoreClicked(boolean clickedFromTutorial);
    void onShopClicked(boolean clickedFromTutorial);
    void onHomeClicked(boolean clickedFromTutorial);
    void onFinancesClicked(boolean clickedFromTutorial);

    void onMessageAnimationStart();
    void onEmployeeImageLoaded();

	void onTutorialException();
}
