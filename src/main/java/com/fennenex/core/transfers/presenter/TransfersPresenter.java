/*
 * Actions the transfers screen forwards to its presenter: button taps, the tutorial check run
 * before ads load, and banner refresh events.
 */
package com.fennenex.core.transfers.presenter;

import com.fennenex.presenter.BasePresenter;

public interface TransfersPresenter extends BasePresenter
{
    void onDirectPurchaseButtonClick();

    void onAuctionButtonClick();

    void onMarketSellButtonClick();

    void onMarketBuyButtonClick();

    void onRenewalsButtonClick();

    boolean hasToLoadTutorial();

    void onEventUpdateBanner();
}
