/*
 * Server settings for buying, read by Gson from buy_coins_cost and multiplier_limit_cash; it is
 * Serializable so MoreOffers can carry it in fragment arguments and pass it on to Offer.
 */
package com.fennenex.core.buymarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Config implements Serializable
{
    private static final long serialVersionUID = -8348514940026666892L;

    @SerializedName("buy_coins_cost")
    @Expose
    private int buyCoinCost;

    @SerializedName("multiplier_limit_cash")
    @Expose
    private int multiplierLimitCash;

    public int getBuyCoinCost()
    {
        return buyCoinCost;
    }

    public int getMultiplierLimitCash()
    {
        return multiplierLimitCash;
    }
}
