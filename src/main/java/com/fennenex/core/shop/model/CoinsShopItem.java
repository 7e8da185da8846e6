/*
 * Adapts a parsed coins bundle into a ShopItem: the constructor copies the bundle's name and sets
 * the inherited type and currency fields to the coins shop type and the coins currency id.
 */
package com.fennenex.core.shop.model;

import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.currency.CurrencyType;

import java.io.Serializable;

public class CoinsShopItem extends ShopItem implements Serializable {
    private static final long serialVersionUID = -7425933544461037627L;

    private CoinsShopItemEntity coinsShopItemEntity;

    /**
     * The entity must be non-null, because its name is read during construction.
     */
    public CoinsShopItem(CoinsShopItemEntity coinsShopItemEntity) {
        this.coinsShopItemEntity = coinsShopItemEntity;
        this.type=ShopType.COINS;
        this.name=coinsShopItemEntity.getName();
        this.currencyType=CurrencyType.COINS.getId();
    }

    public CoinsShopItemEntity getCoinsShopItemEntity() {
        return coinsShopItemEntity;
    }

    @Override
    public int compareTo(ShopItem item) {
        return 0;
    }
}
