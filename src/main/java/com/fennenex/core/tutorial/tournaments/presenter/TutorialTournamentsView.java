/*
 * Defines what the tournament tutorial presenter needs from its screen. Two queries decide whether
 * the arrow goes home or to the tournament button. Paired moveArrowTo and config methods place the
 * arrow on each target and set that target up. isFirstMatch chooses the preview-button branch.
 */
package com.fennenex.core.tutorial.tournaments.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialTournamentsView extends TutorialBaseView {

    // Common
    boolean hasToMoveArrowToHome();

    boolean hasToMoveArrowToTournament();

    void moveArrowToTournamentButton();

    void configTournamentButton();

    // Tutorial step 4
    void moveArrowToPackImage();

    void configurePackButton();

    // Tutorial step 5
    void moveArrowToFirstTournamentInPack();

    void configFirstTournamentInPackButton();

    // Tutorial step 6
    void moveArrowToStartTournamentButton();

    void configStartTournamentButton();

    // Tutorial step 8
    void moveArrowToContinueTournamentButton();

    void configContinueTournamentButton();

    // Tutorial step 9
    void moveArrowToPreviewButton();

    void configurePreviewButton();

    /**
     * When this is true, a preview tap sets the sequence pointer instead of advancing the
     * tutorial.
     */
    boolean isFirstMatch();

    void moveArrowToChallengeResultContinueButton();

    void configChallengeResultContinueButton();
}
