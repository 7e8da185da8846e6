/*
 * Payload of a social helps reply. It holds the help entries under helps and an optional reward
 * under reward.
 */
package com.fennenex.core.friends.sections.helps.model;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HelpsSocial implements Serializable {



    // ------------------------------------------------------------------------
    // --- Constants
    // ------------------------------------------------------------------------

    private static final long serialVersionUID = 5820782116027699539L;


    // ------------------------------------------------------------------------
    // --- Attributes
    // ------------------------------------------------------------------------

    @Expose
    @SerializedName("helps")
    private List<HelpEntity> helps;
    /**
     * When GetHelpsImpl parses it, the concrete class comes from its GiftItem adapter. It stays
     * null when the reply has no reward key.
     */
    @Expose
    @SerializedName("reward")
    private GiftItem giftItem;


    // ------------------------------------------------------------------------
    // --- Methods
    // ------------------------------------------------------------------------

    public HelpsSocial() {
        // Gson uses this no-argument constructor, so a reply without a helps key still gives
        // callers an empty list instead of null.
        helps = new ArrayList<>();
    }

    public GiftItem getGiftItem() {
        return giftItem;
    }

    public List<HelpEntity> getHelps() {
        return helps;
    }

}
