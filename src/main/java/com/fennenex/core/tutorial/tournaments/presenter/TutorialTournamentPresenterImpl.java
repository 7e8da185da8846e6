/*
 * Drives the tournament part of the tutorial by pointing the view's arrow at one target per step
 * and reacting to taps on those targets. initialize casts the base view to the tournament view and
 * then loads the step, so every handler below depends on that cast. doActionStep branches on the
 * current step's tabbar value. With a value of 0, placeArrow chooses a target by step index; any
 * other value sends the arrow home or skips the step. A tap inside the active zone advances the
 * tutorial and then closes the tutorial overlay, except for the first-match preview case.
 */
package com.fennenex.core.tutorial.tournaments.presenter;

import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialTournamentPresenterImpl extends TutorialBasePresenterImpl implements TutorialTournamentPresenter {

    private TutorialTournamentsView view;

    public TutorialTournamentPresenterImpl(TutorialNavigator navigator) {
        super(navigator);
    }

    @Override
    public void initialize() {
        super.initialize();
        // The typed copy lets the step handlers call tournament-specific methods, so it must be
        // set before loadStep() runs.
        view = (TutorialTournamentsView) super.view;
        loadStep();
    }

    @Override
    protected void doActionStep() {
        // A tabbar of 0 means the target is chosen by step index in placeArrow; for any other
        // value the arrow either points home or the step is skipped.
        if (sequence.getCurrentStep().getTabbar() == 0) {
            placeArrow();
            return;
        }

        if (view.hasToMoveArrowToHome()) {
            moveArrowToHome();
        } else {
            // With nothing to point at, the step is skipped by advancing the sequence and loading
            // the next one.
            sequence.moveToNextStep();
            loadStep();
        }
    }

    @Override
    protected void doMessageStepActions() {
        // Do nothing
    }

    @Override
    protected void doRewardAction() {
        // Do nothing
    }

    private void placeArrow() {
        // Index 7 has no case, so it and every other unlisted index fall to default. For example,
        // index 3 points at the tournament button only if the view asks for it, and otherwise it
        // is skipped.
        switch (sequence.getCurrentStep().getIndex()) {
            case 4:
                // Mover flecha a panel de paquetes
                view.moveArrowToPackImage();
                view.configurePackButton();
                break;
            case 5:
                // Mover flecha a primer torneo del paquete
                view.moveArrowToFirstTournamentInPack();
                view.configFirstTournamentInPackButton();
                break;
            case 6:
                // Mover flecha a botón de empezar torneo
                view.moveArrowToStartTournamentButton();
                view.configStartTournamentButton();
                break;
            case 8:
                view.moveArrowToContinueTournamentButton();
                view.configContinueTournamentButton();
                break;
            case 9:
                view.moveArrowToPreviewButton();
                view.configurePreviewButton();
                break;
            default:
                if (view.hasToMoveArrowToTournament()) {
                    view.moveArrowToTournamentButton();
                    view.configTournamentButton();
                } else {
                    sequence.moveToNextStep();
                    loadStep();
                }
                break;

        }
    }

    @Override
    public void onHomeClicked(boolean activeZone) {
        goToNextStepIfPossible(activeZone);
    }

    @Override
    public void onFinancesClicked(boolean activeZone) {
        // Do nothing
    }

    @Override
    public void onShopClicked(boolean activeZone) {
        // Do nothing
    }

    @Override
    public void onTeamClicked(boolean activeZone) {
        // Do nothing
    }

    @Override
    public void onMoreClicked(boolean activeZone) {
        // Do nothing
    }

    @Override
    public void onTournamentButtonClick(boolean activeZone) {
        goToNextStepIfPossible(activeZone);
    }

    @Override
    public void onPackButtonClick(boolean activeZone) {
        goToNextStepIfPossible(activeZone);
    }

    @Override
    public void onFirstPackTournamentClick(boolean activeZone) {
        goToNextStepIfPossible(activeZone);
    }

    @Override
    public void onStartTournamentClick(boolean activeZone) {
        goToNextStepIfPossible(activeZone);
    }

    @Override
    public void onContinueTournamentClick(boolean activeZone) {
        goToNextStepIfPossible(activeZone);
    }

    @Override
    public void onPreviewButtonClick(boolean activeZone) {
        if (view.isFirstMatch()) {
            // On the first match the current sequence's pointer is set to 7 and the arrow
            // components are hidden. No advance happens, and the overlay is not closed.
            TutorialManager.getInstance().getCurrentSequence().setStepPointer(7);
            view.hideActionStepComponents();
        } else {
            goToNextStepIfPossible(activeZone);
        }
    }

    @Override
    public void onRetosResultadoFinalizeLoading() {
        view.moveArrowToChallengeResultContinueButton();
        view.configChallengeResultContinueButton();
    }

    @Override
    public void onRetosResultadoContinueBtnClick(boolean activeZone) {
        goToNextStepIfPossible(activeZone);
    }

    /**
     * Taps outside the active zone are ignored. Otherwise the tutorial moves to the next step or
     * sequence first, and the overlay is closed after that.
     */
    private void goToNextStepIfPossible(boolean activeZone) {
        if (!activeZone) {
            return;
        }

        nextStepOrSequence();
        navigator.closeTutorial();
    }
}
