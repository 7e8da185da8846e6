/*
 * Declares what the sprint tutorial presenter needs from its screen: placing the guide arrow on
 * sprint targets, configuring their touch areas, reporting a played-opponent count and whether the
 * arrow must move.
 */
package com.fennenex.core.tutorial.sprints.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialSprintsView extends TutorialBaseView {

    void configActiveSprintButton();
    void configMatchResultButton();
    void configOpponentListButton();
    int getServerOpponetsPlayed();
    void moveArrowToSprints();
    void moveArrowToActiveSprint();
    void moveArrowToOpponentList();
    void moveArrowToMatchResult();
    boolean hasToMoveArrowToHome();
    boolean hasToMoveArrowToSprints();
}
