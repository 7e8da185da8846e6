/*
 * Gift bonus that adds a whole-number amount, read from "cantidad", to the "tipo" tag it inherits;
 * the amount is 0 if the key is absent.
 */
package com.fennenex.core.ranking.rankingrewards.model.giftbonus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashGiftBonus extends GiftBonus {
    private static final long serialVersionUID = -3751507198985097862L;

    @SerializedName("cantidad")
    @Expose
    private int amount;

    public int getAmount() {
        return amount;
    }
}
