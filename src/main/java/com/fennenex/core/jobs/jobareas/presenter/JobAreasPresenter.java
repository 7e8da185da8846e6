/*
 * Screen events the job areas view forwards: area taps, animation start and end, and collect taps.
 */
package com.fennenex.core.jobs.jobareas.presenter;

import com.fennenex.presenter.BasePresenter;

public interface JobAreasPresenter extends BasePresenter {
    void onAreaClick(int index);

    void onAreaAnimationStart();

    void onAreaAnimationEnd();

    void onCollectClick();
}
