/*
 * Declares the cancel and finish actions, each with a confirmation step, plus the countdown
 * refresh.
 */
package com.fennenex.core.jobs.jobrunning.presenter;

import com.fennenex.presenter.BasePresenter;

public interface JobRunningPresenter extends BasePresenter {
    void onCancelClick();
    void onCancelDialogConfirmClick();
    void onFinishClick();
    void onFinishDialogConfirmClick();
    void onCountdownUpdated();
}
