/*
 * Declares the sprint tutorial's presenter callbacks beyond the base ones. Continue, sprints and
 * active-sprint taps carry a prior-click flag; single-opponent taps carry none.
 */
package com.fennenex.core.tutorial.sprints.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialSprintsPresenter extends TutorialBasePresenter {

    void onContinueClicked();

    void onSprintsClicked(boolean isThisButtonClickedPreviously);

    void onActiveSprintClicked(boolean isThisButtonClickedPreviously);

    void onSingleOpponentClicked();

}
