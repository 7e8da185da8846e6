/*
 * Player-renewal reward model parsed from the whole reward object, keeping "tipo", "cantidad" and
 * the Footballer from "datos". It reverses GiftPlayer's layout: the player's name is the title and
 * the planet text is the subtitle. The description is always empty because no "desc" field is
 * mapped.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftRenewalPlayer implements GiftItem, Serializable {

    private static final long serialVersionUID = 1943834894570958058L;

    @Expose
    @SerializedName("tipo") int type;
    @Expose
    @SerializedName("cantidad") int amount;
    @Expose
    @SerializedName("datos") Footballer footballer;

    @Override
    public String getTitle() {
        // getTitle, getSubtitle and getImage dereference footballer, so "datos" must be present
        // when parsing.
        return footballer.getName();
    }

    @Override
    public String getSubtitle() {
        // A planet id of 2 looks up "player_planet_2" in the "gift" section.
        String keyPlanet = String.format("player_planet_%s", footballer.getPlanetId());
        return Lang.get("gift", keyPlanet);
    }

    @Override
    public String getImage() {
        int bgImage = footballer.isLegend()
                ? R.drawable.bg_prize_legend
                : R.drawable.bg_prize_player;

        return String.format("%s%s", "drawable://", bgImage);
    }

    @Override
    public GiftType getGiftType() { return GiftType.RENEWAL_PLAYER; }

    @Override
    public String getDescription() { return ""; }

    public int getAmount() { return amount; }

    public int getType() { return type; }

    public Footballer getFootballer() { return footballer; }
}
