/*
 * View side of the daily-tasks tutorial: checks whether arrows to Home or the mission icon are
 * needed, places the arrow and sets up the icon's touch handling.
 */
package com.fennenex.core.tutorial.dailytasks.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialDailyTasksView extends TutorialBaseView {

    boolean hasToMoveArrowToHome();

    boolean hasToMoveArrowToMissionIcon();

    void moveArrowToDailyTasksIcon();

    void configDailyTasksButton();
}
