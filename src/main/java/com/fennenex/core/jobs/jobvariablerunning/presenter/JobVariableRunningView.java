/*
 * Operations the job presenter calls on its screen: setters for texts, colors, images and sizes,
 * show and hide pairs that switch between the running and finished layouts, entrance and exit
 * animations, dialogs and navigation. The presenter changes the screen only through these calls.
 */
package com.fennenex.core.jobs.jobvariablerunning.presenter;

import com.fennenex.core.dialogs.dialogbuilder.JobAccelerationBuilder;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.presenter.BaseView;

public interface JobVariableRunningView extends BaseView {
    /**
     * Each animate method that takes two ints receives duration then delay, as in the presenter's
     * staggered calls.
     */
    void animateFlightIn(int duration, int delay);

    void animateRunningJobCancelButton(int duration, int delay);

    void animateRunningJobReward(int duration, int delay);

    void animateRunningJobRewardDescription(int duration, int delay);

    void animateRunningJobTime(int duration, int delay);

    void animateRunningJobTitle(int duration, int delay);

    void animateRunningJobWorld(int duration, int delay);

    void animateRunningJobFlightVariations();

    void setCancelText(String text);

    void setCollectText(String text);

    void setTimeToFinish(String text);

    void setRewardDescription(String text);

    void setRewardValue(String text);

    void setJobTitle(String jobTitle);

    /**
     * Receives either ViewGroup.LayoutParams.WRAP_CONTENT or a dimen resource id from the
     * presenter.
     */
    void setRewardDescriptionHeight(int height);

    void setRewardDescriptionColor(int color);

    void setTimeGoodJobBackground(int resId);

    void setRewardDescriptionBackground(int resId);

    void setRewardDescriptionSize(int resId);

    void setRewardValueColor(int rewardValueColor);

    void closeFragment();

    void setBackgroundImage(String url);

    void setRewardImage(int resId);

    void setGoodJobText(String text);

    void showClock();

    void hideTimerText();

    void hideClock();

    void hideGoodJobText();

    void showGoodJobText();

    void hideGoodJobTick();

    void showGoodJobTick();

    void showTimerText();

    void showCollectButton();

    void hideCollectButton();

    void hidePlusSymbolInBonus();

    void showCancelButton();

    void hideCancelButton();

    void setCancelButtonTint();

    void setCollectButtonTint();

    void showCancelDialog(String title, String content);

    void hideCancelDialog();

    void launchJobs(JobsManager jobsManager);

    /**
     * When this animation ends, the presenter expects onAnimationEndCrashFlight, which closes the
     * screen and navigates.
     */
    void animateCrashFlight(int duration);

    void showAccelerateJobDialog(JobAccelerationBuilder.Callback callback, Job job);

    void clearRewardDescriptionBackground();

    void showVideoErrorDialog(String message);

    void animateFlightOut(int duration, int delay);

    /**
     * Checked together with video capping before the acceleration dialog is offered.
     */
    boolean isFirstTime();

    void hideFlight();

    void showFlight();
}
