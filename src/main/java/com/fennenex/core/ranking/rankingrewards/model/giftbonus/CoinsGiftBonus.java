/*
 * Gift bonus holding an integer amount taken from "cantidad" next to the inherited type tag; a
 * missing key leaves the amount at 0.
 */
package com.fennenex.core.ranking.rankingrewards.model.giftbonus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoinsGiftBonus extends GiftBonus {
    private static final long serialVersionUID = -5239615556424340883L;

    @SerializedName("cantidad")
    @Expose
    private int amount;

    public int getAmount() {
        return amount;
    }
}
