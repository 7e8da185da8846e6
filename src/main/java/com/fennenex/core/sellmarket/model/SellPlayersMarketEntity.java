/*
 * Server response whose "PlayersMarket" object is parsed into a SellPlayersMarket, alongside
 * whatever ServerResponse itself carries.
 */
package com.fennenex.core.sellmarket.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SellPlayersMarketEntity extends ServerResponse {
    @SerializedName("PlayersMarket")
    @Expose
    private SellPlayersMarket sellPlayersMarket;

    public SellPlayersMarket getSellPlayersMarket() {
        return sellPlayersMarket;
    }
}
