/*
 * Carries a list of Offer objects to whoever reads it.
 */
package com.fennenex.busevents.buymarket;

import com.fennenex.core.buymarket.myoffers.model.Offer;

import java.util.List;

public class OnMyOffersUpdate {

    private List<Offer> myOffers;

    /**
     * The list reference itself is kept, so later changes to it show through the getter.
     */
    public OnMyOffersUpdate(List<Offer> myOffers){
        this.myOffers = myOffers;
    }

    public List<Offer> getMyOffers() {
        return myOffers;
    }
}
