/*
 * Builds the list of store items for the coins or cash shop without any server request. run picks
 * a builder by shop type. Each builder walks its product list in Config, skips disabled entries
 * and fills in missing SkuDetails through the callback. The coins builder first adds a rookie item
 * when the callback offers a RookiePromotion. The callback's lookup methods are called directly
 * from run, while the timer start and the final list are posted through mainThread.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.core.shop.model.CashShopItem;
import com.fennenex.core.shop.model.CashShopItemEntity;
import com.fennenex.core.shop.model.CoinsShopItem;
import com.fennenex.core.shop.model.CoinsShopItemEntity;
import com.fennenex.core.shop.model.RookieShopItem;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.Config;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.model.promotions.RookiePromotion;

import java.util.ArrayList;
import java.util.List;

public class GetShopItemsSkuDetailsImpl extends InteractorImpl implements GetShopItemsSkuDetails
{
    private ShopType shopType;
    private Callback callback;

    @Override
    public void execute(ShopType shopType, Callback callback)
    {
        this.shopType = shopType;
        this.callback = callback;

        super.callback = callback;

        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        // Any shop type other than COINS or CASH leaves this list empty, and the callback still
        // receives it.
        List<ShopItem> shopItems = new ArrayList<>();

        if (ShopType.COINS == shopType)
        {
            shopItems = obtainCoinsShopItems();
        }
        else if (ShopType.CASH == shopType)
        {
            shopItems = obtainCashShopItems();
        }

        notifyOnGetShopItemsSkuDetails(shopItems);
    }

    private List<ShopItem> obtainCashShopItems()
    {
        List<ShopItem> shopItems = new ArrayList<>();

        for (ShopItem shopItem : Config.cashProducts)
        {
            CashShopItemEntity entity = ((CashShopItem) shopItem).getCashShopItemEntity();

            if (!entity.isEnabled()) continue;

            // SkuDetails are stored on the entity held by Config.cashProducts, so once found they
            // are reused by later runs and only missing ones are looked up.
            if (entity.getSkuDetails() == null)
            {
                entity.setSkuDetails(callback.obtainSkuDetails(entity.getProductId()));
            }
            shopItems.add(shopItem);
        }

        return shopItems;
    }

    private void notifyOnGetShopItemsSkuDetails(final List<ShopItem> shopItems)
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onGetShopItems(shopType, shopItems);
            }
        });
    }

    private List<ShopItem> obtainCoinsShopItems()
    {
        List<ShopItem> shopItems = new ArrayList<>();

        // Promoción de Rookie
        Promotion promotion = callback.obtainRookiePromotion();
        // The rookie item goes first in the list and, unlike the configured products, has its
        // SkuDetails looked up on every run; the timer start is posted before the list itself.
        if (promotion != null && promotion instanceof RookiePromotion)
        {
            notifyStartPromotionTimer();
            RookieShopItem shopItem = new RookieShopItem((RookiePromotion) promotion);
            shopItem.setSkuDetails(callback.obtainSkuDetails(shopItem.getRookiePromotion().getSku()));
            shopItems.add(shopItem);
        }


        for (ShopItem shopItem : Config.coinsProducts)
        {
            CoinsShopItemEntity entity = ((CoinsShopItem) shopItem).getCoinsShopItemEntity();

            if (!entity.isEnabled()) continue;

            if (entity.getSkuDetails() == null)
            {
                entity.setSkuDetails(callback.obtainSkuDetails(entity.getProductId()));
            }
            shopItems.add(shopItem);
        }

        return shopItems;
    }

    private void notifyStartPromotionTimer()
    {
        mainThread.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.startRookiePromotionTimer();
            }
        });
    }
}
