/*
 * Events the sell-market screen sends in: picker clicks for slots one and two, timer ticks, a
 * newly created offer, and action-button clicks and confirmations.
 */
package com.fennenex.core.sellmarket.presenter;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.presenter.BasePresenter;

public interface SellMarketPresenter extends BasePresenter {
    void onPickerTwoButtonClick();

    void onPickerOneButtonClick();

    void onTimerUpdate();

    void onFootballerUpdate(Offer update);

    void onActionButtonClick(Offer offer);

    void onActionDialogConfirmed(Offer offer);
}
