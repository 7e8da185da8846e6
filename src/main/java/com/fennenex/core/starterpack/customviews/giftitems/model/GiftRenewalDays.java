/*
 * Renewal-days reward model that Gson fills from "desc" and "cantidad". It mirrors GiftCoins: a
 * title fixed at construction, a formatted subtitle, a raw amount getter and its own bundled
 * image.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.tools.Functions;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftRenewalDays implements GiftItem, Serializable {

    private static final long serialVersionUID = -3360832874219408199L;

    @Expose
    @SerializedName("desc") private String description = "";
    @Expose
    @SerializedName("cantidad") private int amount;

    /**
     * Read once during construction, so every call to getTitle returns the same string.
     */
    private String title = Lang.get("comun", "renewal_days");

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        // An absent "cantidad" leaves amount at 0, and that 0 is what gets formatted here.
        return Functions.formatNumber(amount);
    }

    @Override
    public String getImage() {
        return String.format("%s%s", "drawable://", R.drawable.reward_days);
    }

    @Override
    public GiftType getGiftType() {
        return GiftType.RENEWAL_DAYS;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public int getAmount() {
        return amount;
    }

}
