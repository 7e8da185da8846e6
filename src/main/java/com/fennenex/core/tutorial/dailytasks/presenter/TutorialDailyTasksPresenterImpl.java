/*
 * Drives the daily-tasks tutorial from the inherited step sequence. Action steps either point the
 * view's arrow at Home or the daily-tasks icon, or skip a step that needs no move. Click callbacks
 * advance the sequence and close the tutorial through the navigator. The reward step posts
 * tutorial-completion events on the default EventBus.
 */
package com.fennenex.core.tutorial.dailytasks.presenter;

import android.os.Bundle;

import com.fennenex.busevents.events.OnFacebookEvent;
import com.fennenex.busevents.thirdparties.OnAppsFlyerEvent;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class TutorialDailyTasksPresenterImpl extends TutorialBasePresenterImpl implements TutorialDailyTasksPresenter {

    public TutorialDailyTasksPresenterImpl(TutorialNavigator navigator) {
        super(navigator);
    }

    private TutorialDailyTasksView view;

    @Override
    public void initialize() {
        super.initialize();

        // The typed view is required for the daily-tasks queries. TutorialDailyTasks calls setView
        // before initialize, so super.view is already set here.
        view = (TutorialDailyTasksView) super.view;

        loadStep();
    }

    @Override
    protected void doRewardAction() {
        // Posts two fixed completion events, one OnFacebookEvent and one OnAppsFlyerEvent, each
        // with a success value. This presenter only posts them and does nothing else with them.
        Bundle data = new Bundle();
        data.putBoolean("fb_success", true);
        EventBus.getDefault().post(new OnFacebookEvent("fb_mobile_tutorial_completion", data));

        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_success", "tutorial_finished");
        EventBus.getDefault().post(new OnAppsFlyerEvent("tutorial_finished", eventValues));
    }

    @Override
    protected void doActionStep() {
        // A tabbar-0 step is placed by index. Any other step moves the arrow to Home, unless Home
        // is already current; then the step is skipped and the next one loaded.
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
        int index = sequence.getCurrentStep().getIndex();

        // Only index 4 acts. The arrow and touch hook go to the daily-tasks icon, unless the
        // missions layer is already open; then the step is skipped.
        if (index == 4) {
            if (view.hasToMoveArrowToMissionIcon()) {
                view.moveArrowToDailyTasksIcon();
                view.configDailyTasksButton();
            } else {
                sequence.moveToNextStep();
                loadStep();
            }
        }
    }

    @Override
    public void onHomeClicked(boolean success) {
        // resetDone runs before the success check, so it happens even when the Home click failed.
        TutorialManager.getInstance().getCurrentSequence().resetDone();
        goToNextStepIfPossible(success);
    }

    @Override
    public void onFinancesClicked(boolean success) {

    }

    @Override
    public void onTeamClicked(boolean success) {

    }

    @Override
    public void onShopClicked(boolean success) {

    }

    @Override
    public void onMoreClicked(boolean success) {

    }

    @Override
    public void onMissionIconClicked(boolean success) {
        // Called from the icon's touch hook after a completed tap. It advances and closes whatever
        // the success flag is.
        nextStepOrSequence();
        navigator.closeTutorial();
    }

    @Override
    protected void doMessageStepActions() {

    }

    private void goToNextStepIfPossible(boolean success) {
        // A false success returns without advancing or closing.
        if (!success) return;
        nextStepOrSequence();
        navigator.closeTutorial();
    }
}
