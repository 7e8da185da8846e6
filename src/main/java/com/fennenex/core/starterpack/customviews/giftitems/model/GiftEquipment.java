/*
 * Equipment reward model whose display text and image come from an Equipment object that Gson
 * reads from the nested "datos" object. "desc" sits at the top level of the same JSON object.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.data.Equipment;
import com.fennenex.data.Lang;
import com.fennenex.view.gifts.model.GiftType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftEquipment implements GiftItem, Serializable {

    private static final long serialVersionUID = -567565133720641837L;

    @Expose
    @SerializedName("desc") private String description = "";
    @Expose
    @SerializedName("datos") private Equipment equipment;

    @Override
    public String getTitle() {
        return equipment.getName();
    }

    @Override
    public String getSubtitle() {
        // A team value of 5 with 3 valid matches gives "5 (+3 " followed by the localized matches
        // text and ")".
        return String.format("%s (+%s %s)", equipment.getTeamValue(), equipment.getValidMatches(), Lang.get("comun", "partidos"));
    }

    @Override
    public String getImage() {
        return equipment.getImage();
    }

    @Override
    public GiftType getGiftType() {
        return GiftType.EQUIPMENT;
    }

    @Override
    public String getDescription() {
        return description;
    }

}
