/*
 * Receives buy-button taps from ShopAdapter, with the item of that row.
 */
package com.fennenex.core.shop.adapter;

import com.fennenex.core.shopselector.model.ShopItem;

public interface ShopCallback {
    void onBuyShopItemClick(ShopItem item);
}
