package com.fennenex.core.jobs.jobpreview.presenter;

import com.fennenex.presenter.BasePresenter;

/**
 * Presenter for the job preview screen; each method matches one user action in the fragment.
 */
public interface JobPreviewPresenter extends BasePresenter {
    /**
     * Only closes the screen; no swap is saved and no job is started.
     */
    void onCloseBarClick();

    void onOkClick();

    /**
     * The video's outcome comes back through the implementation's callbacks.
     */
    void onVideoRewardClick();
}
