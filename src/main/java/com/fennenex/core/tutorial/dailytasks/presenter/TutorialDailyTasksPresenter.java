/*
 * Daily-tasks tutorial presenter contract, adding a callback for taps on the mission icon.
 */
package com.fennenex.core.tutorial.dailytasks.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialDailyTasksPresenter extends TutorialBasePresenter {

    @Override
    void onHomeClicked(boolean success);

    void onMissionIconClicked(boolean success);
}
