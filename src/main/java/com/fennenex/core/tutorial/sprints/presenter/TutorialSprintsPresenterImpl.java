/*
 * Drives the sprint tutorial one step at a time. Each action step either has the view place and
 * wire the guide arrow, or moves the sequence on. Each tap handler advances the step or sequence
 * and then closes the tutorial through the navigator. The view is cached in initialize before the
 * first loadStep. Progress lives in the shared sequence and the TutorialManager singleton,
 * including a counter that lets the continue handler send the sequence back to step 6.
 */
package com.fennenex.core.tutorial.sprints.presenter;

import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialSprintsPresenterImpl extends TutorialBasePresenterImpl implements TutorialSprintsPresenter {

    private TutorialSprintsView view;

    public TutorialSprintsPresenterImpl(TutorialNavigator navigator) {
        super(navigator);
    }

    public void initialize() {
        super.initialize();
        // The sprint-specific view is cached before loadStep, because the step actions and tap
        // handlers call its sprint methods.
        view = (TutorialSprintsView) super.view;
        loadStep();
    }

    @Override
    protected void doActionStep() {
        // A tab-bar value of 0 means the arrow is placed on screen here. Any other value first
        // asks the view whether the arrow must go home, and only otherwise skips straight to the
        // next step.
        if (sequence.getCurrentStep().getTabbar() == 0) {
            placeArrow();
        } else {
            if (view.hasToMoveArrowToHome()) {
                moveArrowToHome();
            } else {
                sequence.moveToNextStep();
                loadStep();
            }
        }
    }
    private void placeArrow() {
        int currentStepIndex = sequence.getCurrentStep().getIndex();
        // Only step indexes 3, 5, 6 and 7 do anything; any other index leaves the loaded step as
        // it is. Step 3 is skipped outright when the view says the arrow need not move to sprints.
        if(currentStepIndex == 3) {
                if (view.hasToMoveArrowToSprints()) {
                    view.moveArrowToSprints();
                } else {
                    sequence.moveToNextStep();
                    loadStep();
                }
        } else if(currentStepIndex == 5) {
            view.moveArrowToActiveSprint();
            view.configActiveSprintButton();
        } else if(currentStepIndex == 6) {
            view.moveArrowToOpponentList();
            view.configOpponentListButton();
        } else if(currentStepIndex == 7) {
            view.moveArrowToMatchResult();
            view.configMatchResultButton();
        }
    }

    @Override
    public void onHomeClicked(boolean isThisButtonClickedPreviously) {
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    @Override
    public void onSprintsClicked(boolean isThisButtonClickedPreviously) {
        // A tap without the prior-click flag is ignored, leaving the step unchanged and the
        // tutorial open.
        if (!isThisButtonClickedPreviously) {
            return;
        }
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    public void onActiveSprintClicked(boolean isThisButtonClickedPreviously) {
        if (!isThisButtonClickedPreviously) {
            return;
        }
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    @Override
    public void onSingleOpponentClicked() {
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    @Override
    public void onContinueClicked() {
        // The limit below subtracts the view's server count from 3, while the stored count comes
        // from the TutorialManager singleton.
        int matchesLost = view.getServerOpponetsPlayed();
        int matchesPlayed = TutorialManager.getInstance().getSprintOpponentsPlayed();

        // Repeats from step pointer 6 while the stored count is at most 3 minus the view's count.
        // With 1 from the view and 2 stored, 2 <= 2 holds, so 3 is stored and the pointer goes
        // back to 6. On the next call 3 <= 2 fails and the step or sequence advances instead.
        if(matchesPlayed <= (3 - matchesLost)) {
            // The pre-increment stores the already incremented value, so the count grows by one on
            // each repeat.
            TutorialManager.getInstance().setSprintOpponentsPlayed(++matchesPlayed);
            TutorialManager.getInstance().getCurrentSequence().setStepPointer(6);
        } else {
            nextStepOrSequence();
        }
        navigator.closeTutorial();
    }

    /**
     * Message steps, rewards and the finances, more, shop and team taps take no action in this
     * tutorial.
     */
    @Override
    protected void doMessageStepActions() {

    }

    @Override
    protected void doRewardAction() {

    }

    @Override
    public void onFinancesClicked(boolean isThisButtonClickedPreviously) {

    }

    @Override
    public void onMoreClicked(boolean isThisButtonClickedPreviously) {

    }

    @Override
    public void onShopClicked(boolean isThisButtonClickedPreviously) {

    }

    @Override
    public void onTeamClicked(boolean isThisButtonClickedPreviously) {

    }

}
