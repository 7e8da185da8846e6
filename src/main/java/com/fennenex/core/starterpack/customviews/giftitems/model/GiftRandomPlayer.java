/*
 * Surprise-player reward model whose only parsed field is "desc". Its title, subtitle and bundled
 * image are fixed, so every instance displays the same except for its description.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftRandomPlayer implements GiftItem, Serializable {

    private static final long serialVersionUID = 6045316219849812621L;

    @Expose
    @SerializedName("desc") private String description = "";

    @Override
    public String getTitle() {
        return Lang.get("oferta_principiante", "jugador_sorpresa_1");
    }

    @Override
    public String getSubtitle() {
        return Lang.get("oferta_principiante", "jugador_sorpresa_2");
    }

    @Override
    public String getImage() {
        final int bgImage = R.drawable.bg_prize_random;
        return String.format("%s%s", "drawable://", bgImage);
    }

    @Override
    public GiftType getGiftType() {
        return GiftType.RANDOM_PLAYER;
    }

    @Override
    public String getDescription() {
        return description;
    }

}
