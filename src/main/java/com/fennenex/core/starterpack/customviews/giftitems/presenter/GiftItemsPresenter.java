/*
 * Presenter contract for the gift item row: initialize fills every item, and markAsOwned ticks
 * them all.
 */
package com.fennenex.core.starterpack.customviews.giftitems.presenter;

import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;

import java.util.List;

public interface GiftItemsPresenter {
    void initialize(List<GiftItem> giftItems);

    void markAsOwned();
}
