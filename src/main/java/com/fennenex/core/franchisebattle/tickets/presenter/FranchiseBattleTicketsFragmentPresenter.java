package com.fennenex.core.franchisebattle.tickets.presenter;

import com.fennenex.presenter.BasePresenter;

/**
 * User actions on the tickets screen: closing it, buying tickets, or watching a video for tickets.
 */
public interface FranchiseBattleTicketsFragmentPresenter extends BasePresenter {
    void onCloseButtonClick();
    void onBuyButtonClick();
    void onVideoButtonClick();
}
