/*
 * Adapts a parsed cash bundle into a ShopItem: the constructor copies the bundle's name and sets
 * the inherited type and currency fields to the cash shop type and the cash currency id.
 */
package com.fennenex.core.shop.model;

import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.currency.CurrencyType;

import java.io.Serializable;

public class CashShopItem extends ShopItem implements Serializable {
    private static final long serialVersionUID = -2107306932402284153L;

    private CashShopItemEntity cashShopItemEntity;

    public CashShopItem(CashShopItemEntity cashShopItemEntity) {
        this.cashShopItemEntity = cashShopItemEntity;
        this.type = ShopType.CASH;
        this.name=cashShopItemEntity.getName();
        this.currencyType=CurrencyType.CASH.getId();
    }

    public CashShopItemEntity getCashShopItemEntity() {
        return cashShopItemEntity;
    }

    @Override
    public int compareTo(ShopItem item) {
        // All items compare equal, so a stable sort keeps their given order.
        return 0;
    }
}
