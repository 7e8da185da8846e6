package com.fennenex.core.spy.spymain.presenter;

import com.fennenex.presenter.BasePresenter;

/**
 * Presenter of the spy screen; each method matches one user action or the view's timer tick.
 */
public interface SpyMainPresenter extends BasePresenter {
    /**
     * Closes the screen without any server request.
     */
    void onCloseButtonClick();

    /**
     * Pays the spy cost and starts the countdown to the report.
     */
    void onReportAvailableButtonClick();

    /**
     * Pays coins to have the report at once.
     */
    void onFinishCountdownButtonClick();

    /**
     * Opens the report only when the loaded state has one.
     */
    void onSeeReportButtonClick();

    /**
     * Called every second from the view's timer thread.
     */
    void onTimerUpdate();
}
