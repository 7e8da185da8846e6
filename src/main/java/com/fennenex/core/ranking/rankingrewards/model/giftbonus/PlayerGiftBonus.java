/*
 * Gift bonus whose payload is a Footballer read from the "datos" object.
 */
package com.fennenex.core.ranking.rankingrewards.model.giftbonus;

import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlayerGiftBonus extends GiftBonus {
    private static final long serialVersionUID = 7929729897615660807L;
    @SerializedName("datos")
    @Expose
    Footballer player;

    public Footballer getPlayer() {
        return player;
    }
}
