/*
 * Screen actions a job presenter reacts to: cancel, confirming cancel, collecting, and the end of
 * the crash animation.
 */
package com.fennenex.core.jobs.jobvariablerunning.presenter;

import com.fennenex.presenter.BasePresenter;

public interface JobVariableRunningPresenter extends BasePresenter{
    void onAnimationEndCrashFlight();

    void onCancelClick();

    void onCancelDialogConfirmClick();

    void onCollectClick();
}
