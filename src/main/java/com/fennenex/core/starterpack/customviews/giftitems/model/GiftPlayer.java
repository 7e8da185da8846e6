/*
 * Player reward model whose Footballer comes from the nested "datos" object. The title is chosen
 * by the footballer's planet id, the subtitle is the player's name, and the background image
 * depends on whether the player is a legend.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftPlayer implements GiftItem, Serializable {

    private static final long serialVersionUID = -338555206788857349L;

    @Expose
    @SerializedName("desc") private String description = "";
    @Expose
    @SerializedName("datos") Footballer footballer;

    @Override
    public String getSubtitle() { return footballer.getName(); }

    @Override
    public String getTitle() {
        // A planet id of 3 builds the key "player_planet_3" in the "gift" language section.
        String keyPlanet = String.format("player_planet_%s", footballer.getPlanetId());
        return Lang.get("gift", keyPlanet);
    }

    @Override
    public String getImage() {
        // Legends get their own background drawable, and every other footballer gets the regular
        // player background.
        int bgImage = footballer.isLegend()
                ? R.drawable.bg_prize_legend
                : R.drawable.bg_prize_player;

        return String.format("%s%s", "drawable://", bgImage);
    }

    @Override
    public GiftType getGiftType() { return GiftType.PLAYER; }

    public Footballer getFootballer() { return footballer; }

    @Override
    public String getDescription() {
        return description;
    }
}
