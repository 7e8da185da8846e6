/*
 * Lets the presenter drive the spy screen: it sets the fixed texts once, toggles buttons, info
 * layers and labels per state, shows the formatted costs and countdown, and runs the one-second
 * timer that feeds onTimerUpdate.
 */
package com.fennenex.core.spy.spymain.presenter;

import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.data.currency.Currency;
import com.fennenex.presenter.BaseView;

/**
 * View contract of the spy screen for the next league rival.
 */
public interface SpyMainView extends BaseView {
    void closeFragment();

    /**
     * Called on every load and when the countdown ends, including the first load when no timer has
     * started, so it must cope with no running timer.
     */
    void cancelTimer();

    /**
     * Ticks onTimerUpdate every second, off the main thread.
     */
    void startTimer();

    void setTitleText(String title);

    void setDescriptionText(String description);

    void setReportTitle(String reportTitle);

    void setReportDescription(String reportDescription);

    void hideButtonsLayer();

    void showButtonsLayer();

    void hideSeeReportButton();

    void showSeeReportButton();

    void hideFinishCountdownButton();

    void showFinishCountdownButton();

    void setPayButtonText(String text);

    void showReportAvailableButton();

    void hideReportAvailableButton();

    void setSeeReportText(String text);

    void setReportAvailableText(String text);

    void hideInfoLayerCountdown();

    void showInfoLayerCountdown();

    void showInfoLayerCost();

    void hideInfoLayerCost();

    void setCoinsCostToGetReport(String coinsCost);

    void setCashCostToGetReport(String cashCost);

    void hideCountdownLabel();

    void showCountdownLabel();

    void setCountdownDescription(String countdownDescription);

    /**
     * Receives text the presenter has already formatted from seconds.
     */
    void setCountdown(String countdown);

    void setFinishCountdownSkipCost(Currency currency);

    /**
     * The presenter calls this only with data that has a report.
     */
    void launchSpyReport(SpyData spyData);

    void showNoNewReportsLabel();

    void setNoNewReportsText(String text);
}
