/*
 * Drives the club-shop tutorial from the inherited step sequence. On each action step it either
 * points the view's arrow at a target or skips a step that needs no move and loads the next one.
 * Click callbacks advance the sequence. Most of them then close the tutorial, but equipping loads
 * the next step instead. The sequence, base view and navigator all come from the base presenter.
 */
package com.fennenex.core.tutorial.clubshop.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialClubShopPresenterImpl extends TutorialBasePresenterImpl implements TutorialClubShopPresenter {

    public TutorialClubShopPresenterImpl(TutorialNavigator navigator) {
        super(navigator);
    }

    /**
     * Typed copy of the base view, assigned in initialize and null before then.
     */
    private TutorialClubShopView view;

    @Override
    public void initialize() {
        super.initialize();

        // The cast fails if the attached view is not a TutorialClubShopView.
        view = (TutorialClubShopView) super.view;

        loadStep();
    }

    @Override
    protected void doActionStep() {
        // A tabbar-0 step is placed by its index in placeArrow. Any other step sends the arrow to
        // the shop, unless the view says no move is needed; then the step is skipped and the next
        // one loaded.
        if (sequence.getCurrentStep().getTabbar() == 0) {
            placeArrow();
        } else {
            if (view.hasToMoveArrowToShop()) {
                moveArrowToShop();
            } else {
                sequence.moveToNextStep();
                loadStep();
            }
        }
    }

    /**
     * Only indices 2, 4 and 5 act, and any other index places nothing. Index 2 skips to the next
     * step when the club shop arrow is not needed.
     */
    private void placeArrow() {
        int index = sequence.getCurrentStep().getIndex();

        if (index == 2) {
            if (view.hasToMoveArrowToClubShop()) {
                view.moveArrowToClubShopButton();
            } else {
                sequence.moveToNextStep();
                loadStep();
            }
        }

        if (index == 4) {
            view.moveArrowToFantasyTeam();
            view.configFantasyTeamButton();
        }

        if (index == 5) {
            view.moveArrowToEquipButton();
            view.configEquipButton();
        }
    }

    @Override
    public void onFinancesClicked(boolean success) {
        goToNextStepIfPossible(success);
    }

    @Override
    public void onHomeClicked(boolean success) {

    }

    @Override
    public void onTeamClicked(boolean success) {

    }

    @Override
    public void onShopClicked(boolean success) {
        // Advances and closes the tutorial whatever the success flag is.
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    @Override
    public void onMoreClicked(boolean success) {

    }

    @Override
    public void onFantasyTeamButtonClicked(boolean success) {
        goToNextStepIfPossible(success);
    }

    @Override
    public void onClubShopButtonClicked(boolean success) {
        goToNextStepIfPossible(success);
    }

    @Override
    public void onClubEquipped() {
        // Equipping keeps the tutorial open: it advances and loads the next step instead of
        // closing.
        nextStepOrSequence();
        loadStep();
    }

    @Override
    protected void doRewardAction() {

    }

    @Override
    protected void doMessageStepActions() {

    }

    /**
     * A false success returns without advancing or closing, so the current step stays active.
     */
    private void goToNextStepIfPossible(boolean success) {
        if (!success) return;
        nextStepOrSequence();
        navigator.closeTutorial();
    }
}
