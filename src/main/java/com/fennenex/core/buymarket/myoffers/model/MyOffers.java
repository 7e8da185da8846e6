/*
 * Wrapper for the offer list that Gson fills from the "my_offers" array; the presenter reads it
 * through getOffers.
 */
package com.fennenex.core.buymarket.myoffers.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyOffers implements Serializable {
    private static final long serialVersionUID = -6557358577623392870L;

    @Expose
    @SerializedName("my_offers")
    private List<Offer> offers;

    public List<Offer> getOffers() {
        return offers;
    }
}
