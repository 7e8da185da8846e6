/*
 * Wraps one GiftItem, set once in the constructor and exposed read-only.
 */
package com.fennenex.busevents.friends;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;

public class OnGetHelps {

    private GiftItem giftItem;

    public OnGetHelps(GiftItem giftItem) {
        this.giftItem = giftItem;
    }

    public GiftItem getGiftItem() {
        return giftItem;
    }
}
