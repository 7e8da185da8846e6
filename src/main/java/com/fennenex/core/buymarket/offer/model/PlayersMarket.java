/*
 * Transfer market block of a server response; Gson fills myOffers from the "my_offers" key and
 * leaves it null when the key is absent.
 */
package com.fennenex.core.buymarket.offer.model;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO con datos del mercado de fichajes.
 *
 */
public class PlayersMarket {

    @Expose
    @SerializedName("my_offers")
    private List<Offer> myOffers;

    public List<Offer> getMyOffers() {
        return myOffers;
    }

}
