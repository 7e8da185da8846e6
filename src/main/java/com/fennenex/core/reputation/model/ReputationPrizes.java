/*
 * Read-only amounts filled by Gson from a tier's prize object.
 */
package com.fennenex.core.reputation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Bonus of a reputation tier ("premios"): cash, coins and players.
 */
public class ReputationPrizes implements Serializable {

    private static final long serialVersionUID = 2876011948203386571L;

    @Expose
    @SerializedName("cash")
    private int cash;

    @Expose
    @SerializedName("escudos")
    private int coins;

    @Expose
    @SerializedName("jugadores")
    private int numPlayers;

    public int getCash() {
        return cash;
    }

    public int getCoins() {
        return coins;
    }

    public int getNumPlayers() {
        return numPlayers;
    }
}
