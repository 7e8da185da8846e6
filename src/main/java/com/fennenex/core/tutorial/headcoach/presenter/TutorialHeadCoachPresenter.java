/*
 * Adds the head-coach tap and hire callbacks to the base tutorial presenter.
 */
package com.fennenex.core.tutorial.headcoach.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialHeadCoachPresenter extends TutorialBasePresenter
{
    void onHeadCoachClicked(boolean hadBeenClicked);
    void onHireClicked();
}
