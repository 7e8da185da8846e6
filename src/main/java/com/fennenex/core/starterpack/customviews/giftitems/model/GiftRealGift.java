/*
 * Real-world reward model parsed from the nested "datos" object, using "imagen" and "texto", with
 * the description set afterward by the factory. getImage returns the parsed image string
 * unchanged, while getBackgroundImage supplies a bundled drawable reference.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftRealGift implements GiftItem, Serializable {

    private static final long serialVersionUID = -7500381606523910116L;

    @Expose
    @SerializedName("desc") private String description;
    @Expose
    @SerializedName("imagen") private String image;
    @Expose
    @SerializedName("texto") private String name;

    @Override
    public String getTitle() {
        return Lang.get("comun", "recompensa");
    }

    @Override
    public String getSubtitle() {
        return name;
    }

    @Override
    public String getImage() { return image; }

    @Override
    public GiftType getGiftType() {
        return GiftType.REAL_GIFT;
    }

    public String getBackgroundImage() {
        // Always the regular player background, whatever the reward content.
        int bgImage = R.drawable.bg_prize_player;

        return String.format("%s%s", "drawable://", bgImage);
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
