/*
 * Server reply for the buy market: the ServerResponse status fields plus the market under the
 * "PlayersMarket" key, which GetBuyDataImpl only uses after ErrorManager finds no error.
 */
package com.fennenex.core.buymarket.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayersMarketEntity extends ServerResponse
{
    @SerializedName("PlayersMarket")
    @Expose
    private PlayersMarket playersMarket;

    public PlayersMarket getPlayersMarket()
    {
        return playersMarket;
    }
}
