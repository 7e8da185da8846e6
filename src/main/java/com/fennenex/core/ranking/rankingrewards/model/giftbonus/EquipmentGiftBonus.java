/*
 * Gift bonus whose payload is a nested EquipmentData object read from "datos"; getData returns
 * null when that object is absent.
 */
package com.fennenex.core.ranking.rankingrewards.model.giftbonus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EquipmentGiftBonus extends GiftBonus {
    private static final long serialVersionUID = 5043607367403967819L;

    @SerializedName("datos")
    @Expose
    private EquipmentData data;

    public EquipmentData getData() {
        return data;
    }
}
