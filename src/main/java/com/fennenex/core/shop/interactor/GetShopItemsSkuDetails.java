/*
 * Contract for building the coins or cash store list with store SkuDetails. The callback supplies
 * SkuDetails by product id and the rookie promotion. It is also told to start the promotion timer
 * and receives the finished list with its shop type.
 */
package com.fennenex.core.shop.interactor;

import com.anjlab.android.iab.v3.SkuDetails;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.executor.Interactor;
import com.fennenex.model.promotions.Promotion;

import java.util.List;

public interface GetShopItemsSkuDetails extends Interactor
{
    void execute(ShopType shopType, Callback callback);

    interface Callback extends Interactor.Callback
    {
        SkuDetails obtainSkuDetails(String productId);

        void startRookiePromotionTimer();

        void onGetShopItems(ShopType shopType, List<ShopItem> shopItems);

        Promotion obtainRookiePromotion();
    }
}
