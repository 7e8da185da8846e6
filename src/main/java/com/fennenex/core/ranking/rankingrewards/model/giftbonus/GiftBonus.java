/*
 * Base gift bonus shared by every reward subclass, which Gson fills with the type tag from "tipo".
 */
package com.fennenex.core.ranking.rankingrewards.model.giftbonus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftBonus implements Serializable {
    private static final long serialVersionUID = -8873117576278561762L;

    /**
     * Protected so that subclasses such as UnknownGiftBonus can preset it in their constructors.
     */
    @SerializedName("tipo")
    @Expose
    protected GiftBonusType type;

    public GiftBonusType getType() {
        return type;
    }
}
