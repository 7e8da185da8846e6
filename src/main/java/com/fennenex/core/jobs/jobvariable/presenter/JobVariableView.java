/*
 * Lists the operations the job duration presenter performs on its screen. They cover text and
 * image setters, colors and tints, visibility of the video offer, and reading the seek bar's
 * stretch. They also cover loading and detaching video callbacks, and moving to the running job or
 * closing.
 */
package com.fennenex.core.jobs.jobvariable.presenter;

import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface JobVariableView extends BaseView {
    void closeFragment();
    void setCircleProgress(int percentProgress);
    void setAllPlayersText(String allPlayersText);
    void setDurationText(String durationText);
    void setDurationValueText(String durationValueText);
    void setBalloonText(String text);
    void setJobName(String jobName);
    void setPromotionDurationText(String elegirDuracion);
    void setRewardText(String recompensa);
    void setEmployeeImage(String url);
    void setSeekBarStretch(List<Integer> stretch);
    void setSeekBarColor(int color);
    void setRewardImage(int iconResId);
    void setRewardValue(String rewardValue);
    void setCancelButtonTint();
    void setOkButtonTint();
    void setCloseBarColor(int personalizedColor);
    /**
     * In JobVariable this writes the same text field as setRewardValue.
     */
    void setNotEquipmentValue(String fatigue);
    void setCancelButtonText(String cancelButtonText);
    void setOkButtonText(String okButtonText);
    /**
     * Returns the stretch currently selected on the seek bar, which is the value the job is
     * started with.
     */
    int getCurrentStretch();
    void launchJobVariableRunning(Job job);
    void hidePlusSymbolInBonus();

    void showWatchVideoRewardButton();
    void hideWatchVideoRewardButton();

    void setWatchVideoText(String watchVideo);

    void setExtraBonusText(String extra_bonus);

    void setWatchVideoRewardText(String timeOff);

    void showWatchVideoRewardTimeImage();

    void hideWatchVideoRewardTimeImage();

    void showWatchVideoRewardEquipmentImage();

    void hideWatchVideoRewardEquipmentImage();

    void setWatchVideoRewardEquipmentImage(int gearResId);

    /**
     * Attaches the callback, then loads the video for the location; the presenter passes itself
     * here and later removes itself with detachVideoCallback.
     */
    void loadVideo(VideoLocation videoLocation, VideoCallback videoCallback);

    void setDurationValueColor(int color);

    void blockSeekBar();

    void detachVideoCallback(VideoCallback videoCallback);
}
