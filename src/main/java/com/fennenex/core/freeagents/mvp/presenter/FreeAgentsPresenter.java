/*
 * Declares the operations the free-agents screen calls on its presenter: loading, filter taps, buy
 * and bid buttons, the roster-full dialog, pausing, planet changes and feed ticks.
 */
package com.fennenex.core.freeagents.mvp.presenter;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BasePresenter;

public interface FreeAgentsPresenter extends BasePresenter {
    void loadFreeAgents();

    void onFilterClick(int filterId);

    boolean isUserBidsActive();

    void setUserBidsInactive();

    void onBuyPlayerButtonClick(Footballer footballer);

    void onFootballerProfileBidButtonClick(Footballer footballer);

    void onBuyWithCashPlayerButtonClick(Footballer footballer);

    void onNoSlotsDialogClick();

    void buyPlayer(int footballerId);

    void onPause();

    void onPlanetUp();

    void onFeedUpdate();

}
