/*
 * Receives the model of a gift item tapped in GiftItems.
 */
package com.fennenex.core.starterpack.customviews.giftitems;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;

public interface GiftItemsCallback {
    void onGiftItemClick(GiftItem giftItem);
}
