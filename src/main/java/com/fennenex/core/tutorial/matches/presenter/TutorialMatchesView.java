/*
 * Operations the matches tutorial presenter calls on its screen: two queries that decide whether
 * an arrow move is needed, plus arrow placement and button setup.
 */
package com.fennenex.core.tutorial.matches.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialMatchesView extends TutorialBaseView {
    boolean hasToMoveArrowToPlayMatch();

    void moveArrowToPlayMatch();

    void configMatchesButton();

    void moveArrowToSingleMatch();

    boolean hasToMoveArrowToHome();
}
