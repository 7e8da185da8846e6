/*
 * Gson model of a cash bundle, adding the paid and free cash amounts read from the "cash" and
 * "cash_gratis" keys to the shared bundle fields.
 */
package com.fennenex.core.shop.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashShopItemEntity extends CurrencyShopItemEntity {
    @Expose
    @SerializedName("cash")
    private int cash;

    @Expose
    @SerializedName("cash_gratis")
    private int freeCash;

    public int getCash() {
        return cash;
    }

    public int getFreeCash() {
        return freeCash;
    }
}
