/*
 * Receives the job duration screen's user events: seek bar moves and drags, and the start, cancel
 * and video taps.
 */
package com.fennenex.core.jobs.jobvariable.presenter;

import com.fennenex.presenter.BasePresenter;

public interface JobVariablePresenter extends BasePresenter {
    void onSeekBarProgressChange(int newProgress, boolean fromUser);
    void onDoVariableJobClick();
    void onStartTrackingTouch();
    void onStopTrackingTouch();
    void onCancelClick();
    void onVideoRewardClick();
}
