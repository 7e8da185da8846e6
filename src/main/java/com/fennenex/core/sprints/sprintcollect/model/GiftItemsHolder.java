/*
 * Wraps a list of gift items in one Serializable object. The constructor keeps the given list
 * reference and the getter returns that same reference.
 */
package com.fennenex.core.sprints.sprintcollect.model;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;

import java.io.Serializable;
import java.util.List;

public class GiftItemsHolder implements Serializable {

    private static final long serialVersionUID = -1233672274713021967L;

    private List<GiftItem> giftItems;

    public GiftItemsHolder(List<GiftItem> giftItems) {
        this.giftItems = giftItems;
    }

    public List<GiftItem> getGiftItems() {
        return giftItems;
    }
}
