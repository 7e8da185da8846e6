/*
 * The events the renewals screen passes to its presenter: pull-to-refresh, feed timer ticks,
 * button clicks, pushed renewal updates, notifications and added contract days.
 */
package com.fennenex.core.renewals.presentation;

import com.fennenex.core.renewals.model.FeedPlayer;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BasePresenter;

import java.util.List;

public interface RenewalsFragmentPresenter extends BasePresenter {

    void onSwipeRefresh();

    void onFeedsTimerUpdate();

    void onRenegotiateButtonClick(Footballer player);

    void onUserRenewalsButtonClick();

    /**
     * A pushed update with fresh players and feed entries, handled the same way as a completed
     * fetch.
     */
    void onRenewalUpdate(List<Footballer> players, List<FeedPlayer> feedPlayers);

    void onRenewalNotification();

    void onAddContractDays();

    void onPlayerButtonClick(Footballer player);
}
