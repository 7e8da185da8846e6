/*
 * Presenter contract for the job promotion screen, reacting to the promote button click.
 */
package com.fennenex.core.jobs.jobpromotion.presenter;

import com.fennenex.presenter.BasePresenter;

public interface JobPromotionPresenter extends BasePresenter {
    void onPromoteClick();
}
