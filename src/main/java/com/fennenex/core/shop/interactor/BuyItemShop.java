/*
 * Contract for buying one shop item: execute takes the shop type, the item and a tutorial flag,
 * and the bought item comes back as a ShopEntity through Callback.onBoughtItemShop.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shop.model.shopentity.ShopEntity;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.executor.Interactor;

public interface BuyItemShop extends Interactor
{
    void execute(ShopType shopType, ShopItem shopItem, boolean isTutorial, Callback callback);

    interface Callback extends Interactor.Callback
    {
        void onBoughtItemShop(ShopEntity shopEntity);
    }
}
