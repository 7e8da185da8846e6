/*
 * Actions the my-offers screen forwards: a refresh, a collect button press and the confirmation of
 * the reward dialog.
 */
package com.fennenex.core.buymarket.myoffers.presenter;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.presenter.BasePresenter;

public interface MyOffersPresenter extends BasePresenter {
    public void onUpdateRequest();
    public void onFootballerCollectButtonClick(Offer myOffer);
    public void onOfferRewardDialogConfirm(Offer myOffer);
}
