/*
 * Screen checks and arrow moves that the head-coach presenter requests from its fragment during
 * the tutorial.
 */
package com.fennenex.core.tutorial.headcoach.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialHeadCoachView extends TutorialBaseView
{
    boolean hasMoveArrowToHeadCoach();
    boolean hasMoveArrowToTeam();

    void moveArrowToHire();
    void moveArrowToHeadCoach();
}
