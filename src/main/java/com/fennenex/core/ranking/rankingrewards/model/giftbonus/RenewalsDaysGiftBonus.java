/*
 * Gift bonus that holds an integer amount from "cantidad" next to the inherited type tag; the
 * amount defaults to 0.
 */
package com.fennenex.core.ranking.rankingrewards.model.giftbonus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RenewalsDaysGiftBonus extends GiftBonus {
    private static final long serialVersionUID = 4508242717224106702L;

    @SerializedName("cantidad")
    @Expose
    private int amount;

    public int getAmount() {
        return amount;
    }
}
