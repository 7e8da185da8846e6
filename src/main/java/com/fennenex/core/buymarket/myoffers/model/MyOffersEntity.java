/*
 * Server reply for both offer requests: ServerResponse status data plus the offer wrapper under
 * the "PlayersMarket" key.
 */
package com.fennenex.core.buymarket.myoffers.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyOffersEntity extends ServerResponse {

    @Expose
    @SerializedName("PlayersMarket")
    private MyOffers myOffers;

    public MyOffers getMyOffers() {
        return myOffers;
    }
}
