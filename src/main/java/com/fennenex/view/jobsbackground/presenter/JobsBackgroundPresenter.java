/*
 * View-facing contract: set the view and optional callback, then initialize, start the animation
 * and report its end.
 */
package com.fennenex.view.jobsbackground.presenter;

import com.fennenex.view.jobsbackground.JobsBackgroundCallback;

public interface JobsBackgroundPresenter {
    void setView(JobsBackgroundView view);
    void initialize();
    void onJobsBackgroundAnimationEnd();
    void setCallback(JobsBackgroundCallback callback);
    void startAnimation();
}
