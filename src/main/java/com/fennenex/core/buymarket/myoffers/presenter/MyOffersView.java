package com.fennenex.core.buymarket.myoffers.presenter;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.presenter.BaseView;

import java.util.List;

/**
 * Screen operations the presenter calls: section title, list contents and visibility, the list
 * timer, and the reward dialog for one offer.
 */
public interface MyOffersView extends BaseView {
    public void setSectionText(String text);
    public void refreshMyOfferes(List<Offer> myOffers);
    public void showList();
    public void hideList();
    public void startListTimer();
    public void stopListTimer();
    public void showOfferRewardDialog(Offer myOffer);
}
