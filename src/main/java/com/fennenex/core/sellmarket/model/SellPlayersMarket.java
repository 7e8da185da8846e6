/*
 * Gson model of the sell market's payload: the offer list under "players", one offer under
 * "player" and the SellConfig under "config". The presenter keeps one instance and reads its
 * config when a sale starts. It also replaces or appends to the offer list.
 */
package com.fennenex.core.sellmarket.model;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SellPlayersMarket {
    @SerializedName("players")
    @Expose
    private List<Offer> footballers;
    @SerializedName("player")
    @Expose
    private Offer updateFootballer;
    @SerializedName("config")
    @Expose
    private SellConfig config;

    public SellConfig getConfig() {
        return config;
    }

    public void setConfig(SellConfig config) {
        this.config = config;
    }

    public List<Offer> getFootballers() {
        return footballers;
    }

    public void setFootballers(List<Offer> footballers) {
        this.footballers = footballers;
    }

    public Offer getUpdateFootballer() {
        return updateFootballer;
    }
}
