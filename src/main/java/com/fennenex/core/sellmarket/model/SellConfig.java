/*
 * Serializable settings for selling a footballer, filled by Gson from the server's JSON keys. It
 * holds two tax percentages, a coin cost and a min/max percent range, and reaches the sell screen
 * through SellPlayersMarket.getConfig().
 */
package com.fennenex.core.sellmarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SellConfig implements Serializable{
    /**
     * A fixed UID keeps Java-serialized instances readable across changes to this class.
     */
    private static final long serialVersionUID = 5166685006460930839L;
    /**
     * The field names differ from the keys: agentTax comes from "pct_commission" and marketTax
     * from "pct_taxes".
     */
    @SerializedName("pct_commission" )
    @Expose
    private float agentTax;
    @SerializedName("pct_taxes")
    @Expose
    private float marketTax;
    @SerializedName("sell_coins_cost")
    @Expose
    private int sellCoinsCost;
    @SerializedName("pct_range_min")
    @Expose
    private float minRangePercent;
    @SerializedName("pct_range_max")
    @Expose
    private float maxRangePercent;

    public float getAgentTax() {
        return agentTax;
    }

    public float getMarketTax() {
        return marketTax;
    }

    public int getSellCoinsCost() {
        return sellCoinsCost;
    }

    public float getMinRangePercent() {
        return minRangePercent;
    }

    public float getMaxRangePercent() {
        return maxRangePercent;
    }
}
