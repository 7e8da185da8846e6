/*
 * Cash reward model that Gson fills from a reward JSON object, mapping "desc" and "cantidad" onto
 * its two fields. The getters turn those fields into the localized title, the formatted amount, a
 * bundled image and the CASH type shown through GiftItem.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.tools.Functions;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftCash implements GiftItem, Serializable {

    private static final long serialVersionUID = 8758480080225717537L;

    @Expose
    @SerializedName("desc") private String description = "";
    @Expose
    @SerializedName("cantidad") private int amount;

    @Override
    public String getTitle() {
        return Lang.get("comun", "cash");
    }

    @Override
    public String getSubtitle() {
        return Functions.formatNumber(amount);
    }

    @Override
    public String getImage() {
        return String.format("%s%s", "drawable://", R.drawable.bg_prize_cash);
    }

    @Override
    public GiftType getGiftType() {
        return GiftType.CASH;
    }

    @Override
    public String getDescription() {
        return description;
    }

}
