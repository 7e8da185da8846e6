/*
 * Builds its cache and SpyRivalImpl in initialize, then either shows a cached report or asks the
 * server with GET. Every reply, cached or fetched, goes through onSpyDataLoaded, which hides all
 * controls and then shows one state: see report, pay to spy, a countdown with a finish button, or
 * the no-new-reports label. START and FINISH take the same path. While counting down, the view's
 * timer calls onTimerUpdate each second, and a countdown that reaches zero triggers a fresh GET.
 */
package com.fennenex.core.spy.spymain.presenter;

import com.fennenex.core.spy.spymain.interactor.SpyRival;
import com.fennenex.core.spy.spymain.interactor.SpyRivalImpl;
import com.fennenex.core.spy.spymain.model.SpyData;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.currency.Currency;
import com.fennenex.data.currency.CurrencyType;
import com.fennenex.data.user.UserManager;
import com.fennenex.db.cachedatabase.SpyDataCache;
import com.fennenex.db.cachedatabase.SpyDataCacheImpl;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

/**
 * Spy screen of the next league rival. A report cached for the next round is shown straight
 * away; otherwise the server says whether spying has to be paid, is counting down (and can be
 * finished with coins) or has produced the report.
 */
public class SpyMainPresenterImpl extends BasePresenterImpl implements SpyMainPresenter,
        SpyRival.Callback {

    private final int rivalId;
    private SpyMainView view;
    private SpyDataCache spyDataCache;
    private SpyRival spyRival;
    private SpyData spyData;
    private MainThread mainThread;
    /**
     * True only between showCountdown and the next load or the countdown reaching zero; timer
     * ticks outside that span do nothing.
     */
    private boolean isWaitingForReport;

    public SpyMainPresenterImpl(int rivalId) {
        this.rivalId = rivalId;
        this.mainThread = new MainThreadImpl();
    }

    @Override
    public void initialize() {
        // super.view must already be set when initialize runs, and the cast requires it to be a
        // SpyMainView.
        view = (SpyMainView) super.view;
        // The cache is opened per user id, so one user's cached report is not shown to another.
        spyDataCache = new SpyDataCacheImpl(UserManager.getInstance().getUser().getId(), view.getCustomContext());
        spyRival = new SpyRivalImpl(spyDataCache);
        loadTexts();

        SpyData cached = obtainCachedSpyData();
        if (cached != null) {
            onSpyDataLoaded(cached);
        } else {
            requestSpyData(SpyRival.Action.GET);
        }
    }

    /**
     * A report is reused only for the round it was made for, and never when the config forces a
     * reload.
     */
    private SpyData obtainCachedSpyData() {
        if (Config.config_force_spy_reload) return null;
        // e.g. a report cached for round 12 while the next round is 13 is ignored and GET is sent.
        if (spyDataCache.getRound() != LeaguesInfo.getInstance().getNextRound()) return null;
        SpyData cached = spyDataCache.getSpyData();
        return cached != null && cached.hasReport() ? cached : null;
    }

    private void loadTexts() {
        view.setTitleText(Lang.get("comun", "espia"));
        view.setDescriptionText(Lang.get("espia", "tu_oponente"));
        view.setReportTitle(Lang.get("espia", "informe_espia"));
        view.setReportDescription(Lang.get("espia", "descripcion"));
        view.setSeeReportText(Lang.get("espia", "ver_informe"));
        view.setReportAvailableText(Lang.get("espia", "espiar"));
        view.setPayButtonText(Lang.get("espia", "terminar_ya"));
        view.setCountdownDescription(Lang.get("espia", "informe_listo_en"));
        view.setNoNewReportsText(Lang.get("espia", "sin_informes_nuevos"));
    }

    private void requestSpyData(SpyRival.Action action) {
        view.showLoading();
        spyRival.execute(rivalId, action, this);
    }

    @Override
    public void onSpyDataLoaded(SpyData spyData) {
        view.hideLoading();
        this.spyData = spyData;
        // Any previous timer is stopped and its flag cleared before the new state is chosen, so a
        // reply arriving mid-countdown does not leave a second timer running.
        isWaitingForReport = false;
        view.cancelTimer();
        hideAll();

        // The order matters: a report wins even if started is set, and a started spy with no
        // report and no time left shows the no-new-reports label instead of a zero countdown.
        if (spyData.hasReport()) {
            showReportReady();
        } else if (!spyData.isStarted()) {
            showCost();
        } else if (spyData.getCountdown() > 0) {
            showCountdown();
        } else {
            view.showNoNewReportsLabel();
        }
    }

    private void hideAll() {
        view.hideSeeReportButton();
        view.hideReportAvailableButton();
        view.hideFinishCountdownButton();
        view.hideInfoLayerCost();
        view.hideInfoLayerCountdown();
        view.hideCountdownLabel();
    }

    private void showReportReady() {
        view.showButtonsLayer();
        view.showSeeReportButton();
    }

    private void showCost() {
        view.showButtonsLayer();
        view.showReportAvailableButton();
        view.showInfoLayerCost();
        view.setCashCostToGetReport(Functions.formatNumber(spyData.getCashCost()));
        view.setCoinsCostToGetReport(Functions.formatNumber(spyData.getCoinsCost()));
    }

    private void showCountdown() {
        view.showButtonsLayer();
        view.showFinishCountdownButton();
        view.setFinishCountdownSkipCost(new Currency(CurrencyType.COINS, spyData.getFinishCost()));
        view.showInfoLayerCountdown();
        view.showCountdownLabel();
        view.setCountdown(Functions.getFormattedTextFromSecs(spyData.getCountdown()));
        // Set before startTimer so the first tick already passes the guard in onTimerUpdate.
        isWaitingForReport = true;
        view.startTimer();
    }

    @Override
    public void onCloseButtonClick() {
        view.closeFragment();
    }

    @Override
    public void onReportAvailableButtonClick() {
        // The reply to START, like FINISH's, comes back through onSpyDataLoaded, which picks the
        // next state from it.
        requestSpyData(SpyRival.Action.START);
    }

    @Override
    public void onFinishCountdownButtonClick() {
        requestSpyData(SpyRival.Action.FINISH);
    }

    @Override
    public void onSeeReportButtonClick() {
        // Ignored until data with a report has been loaded.
        if (spyData != null && spyData.hasReport()) view.launchSpyReport(spyData);
    }

    /**
     * Runs on the timer thread, so the view is touched from a posted runnable. When the countdown
     * ends the report is asked for again.
     */
    @Override
    public void onTimerUpdate() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // A tick posted before cancelTimer can still run afterwards; this guard drops it.
                if (!isWaitingForReport || spyData == null) return;
                int countdown = spyData.getCountdown();
                view.setCountdown(Functions.getFormattedTextFromSecs(countdown));
                if (countdown == 0) {
                    // Cleared and cancelled before the request, so later queued ticks return early
                    // and only one GET goes out when the countdown hits zero.
                    isWaitingForReport = false;
                    view.cancelTimer();
                    requestSpyData(SpyRival.Action.GET);
                }
            }
        });
    }
}
