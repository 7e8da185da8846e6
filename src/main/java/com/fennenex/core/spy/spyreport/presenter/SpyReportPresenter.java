/*
 * Defines the user actions a spy report screen forwards to its presenter: closing, timer ticks,
 * unlocking a tactic option and choosing a sheet.
 */
package com.fennenex.core.spy.spyreport.presenter;

import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.presenter.BasePresenter;

public interface SpyReportPresenter extends BasePresenter {

    void onCloseButtonClick();
    void onTimerUpdate();
    void onUnlockButtonClick(OptionTacticType optionTacticType);
    void onSheetSelected(int option);
}
