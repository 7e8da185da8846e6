/*
 * Coin reward model that Gson fills from "desc" and "cantidad" in the reward JSON object. Unlike
 * GiftCash, it keeps its title in a field and also exposes the raw amount, so callers can do
 * arithmetic without parsing the formatted subtitle.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.tools.Functions;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftCoins implements GiftItem, Serializable {

    private static final long serialVersionUID = -6745734374211646795L;

    @Expose
    @SerializedName("desc") private String description = "";
    @Expose
    @SerializedName("cantidad") private int amount;

    /**
     * Fetched once, when Gson's no-argument construction runs the field initializers, so every
     * call to getTitle returns that same string.
     */
    private String title = Lang.get("comun", "escudos");

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        // The subtitle is the formatted amount, while getAmount below gives the unformatted int (0
        // when "cantidad" is absent).
        return Functions.formatNumber(amount);
    }

    @Override
    public String getImage() {
        return String.format("%s%s", "drawable://", R.drawable.bg_prize_coins);
    }

    @Override
    public GiftType getGiftType() {
        return GiftType.COINS;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public int getAmount() {
        return amount;
    }

}
