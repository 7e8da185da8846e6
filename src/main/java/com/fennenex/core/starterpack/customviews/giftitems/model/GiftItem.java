/*
 * Read-only view of one reward: display strings, an image reference, the reward type and a
 * description.
 */
package com.fennenex.core.starterpack.customviews.giftitems.model;

import com.fennenex.view.gifts.model.GiftType;

public interface GiftItem {

    String getTitle();

    String getSubtitle();

    String getImage();

    GiftType getGiftType();

    String getDescription();

}
