/*
 * Drives the matches tutorial's action steps. Each step either places the guide arrow or skips
 * ahead, based on its tab-bar value, its index and the view's queries. Skipping calls
 * sequence.moveToNextStep and then loadStep. The tutorial ends when the user clicks the home or
 * matches drawer button, or plays a simulable single match: each of these calls nextStepOrSequence
 * and then closes the tutorial through the navigator.
 */
package com.fennenex.core.tutorial.matches.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

@SuppressWarnings("unused")
public class TutorialMatchesPresenterImpl extends TutorialBasePresenterImpl implements TutorialMatchesPresenter {
    private TutorialMatchesView view;

    public TutorialMatchesPresenterImpl(TutorialNavigator navigator) {
        super(navigator);
    }

    @Override
    public void initialize() {
        super.initialize();
        // The base view is narrowed here, after the base initialization and before loadStep, so
        // the matches-specific arrow calls below find the field set.
        view = (TutorialMatchesView) super.view;
        loadStep();
    }

    @Override
    protected void doActionStep() {
        // A tab-bar value of 0 leads to placeArrow. Any other value moves the arrow to home, or
        // skips to the next step when the view reports no move is needed.
        int arrowCurrentTab = sequence.getCurrentStep().getTabbar();
        if (arrowCurrentTab == 0) {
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
        int stepIndex = sequence.getCurrentStep().getIndex();
        // Only step indexes 2 and 4 place an arrow; any other index on tab 0 does nothing. The
        // index is the step's position in the JSON steps array, and empty entries are counted too.
        if (stepIndex == 2) {
            if (view.hasToMoveArrowToPlayMatch()) {
                view.moveArrowToPlayMatch();
                view.configMatchesButton();
            } else {
                sequence.moveToNextStep();
                loadStep();
            }
        } else if (stepIndex == 4) {
            view.moveArrowToSingleMatch();
        }
    }

    @Override
    protected void doRewardAction() {

    }

    @Override
    protected void doMessageStepActions() {

    }

    @Override
    public void onHomeClicked(boolean isHomeDrawerButton) {
        // Clicks that did not come from the drawer button are ignored, and the tutorial stays
        // open.
        if (!isHomeDrawerButton)
            return;
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    @Override
    public void onMatchesClicked(boolean isMatchesDrawerButton) {
        if (!isMatchesDrawerButton)
            return;
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    @Override
    public void onPlaySingleMatchButtonClick(boolean simulable) {
        if(!simulable)
            return;
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    /**
     * Drawer clicks other than home and matches are ignored by this tutorial.
     */
    @Override
    public void onTeamClicked(boolean isTeamDrawerButton) {

    }

    @Override
    public void onShopClicked(boolean isShopDrawerButton) {

    }

    @Override
    public void onFinancesClicked(boolean isFinancesDrawerButton) {

    }

    @Override
    public void onMoreClicked(boolean isMoreDrawerButton) {

    }
}
