package com.fennenex.core.buymarket.offer.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entidad de datos del servidor para hacer una oferta al mercado de fichajes
 *
 */
public class PlayersMarketEntity extends ServerResponse {

    /**
     * Maps the "PlayersMarket" object of the server reply; null when absent, which makes
     * DoOfferImpl report an error.
     */
    @Expose
    @SerializedName("PlayersMarket")
    private PlayersMarket playersMarket;

    public PlayersMarket getPlayersMarket() {
        return playersMarket;
    }

}
