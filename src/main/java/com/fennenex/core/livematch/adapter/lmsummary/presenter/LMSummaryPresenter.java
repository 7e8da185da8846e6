/*
 * Presenter contract for the summary panel's button click and seen-match signal.
 */
package com.fennenex.core.livematch.adapter.lmsummary.presenter;

import com.fennenex.presenter.BasePresenter;

public interface LMSummaryPresenter extends BasePresenter {
    void onSeeTacticsDetailsButtonClick();
    void onLiveMatchSeen();
}
