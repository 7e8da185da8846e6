/*
 * Presenter contract for a job area: binding a view, setup, animation, locking and revealing the
 * bonus gift.
 */
package com.fennenex.view.area.presenter;

import com.fennenex.core.jobs.jobselector.model.JobArea;

public interface AreaPresenter {

    void initialize(JobArea area);

    void startAreaAnimation();

    void onAreaAnimationEnd();

    void onLock();

    void revealHiddenGift();

    void setView(AreaView view);
}
