/*
 * Gson model of a coins bundle, adding the paid and free coin amounts read from the "escudos" and
 * "escudos_gratis" keys to the shared bundle fields.
 */
package com.fennenex.core.shop.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoinsShopItemEntity extends CurrencyShopItemEntity {
    @Expose
    @SerializedName("escudos")
    private int coins;

    @Expose
    @SerializedName("escudos_gratis")
    private int freeCoins;

    public int getCoins() {
        return coins;
    }

    public int getFreeCoins() {
        return freeCoins;
    }
}
