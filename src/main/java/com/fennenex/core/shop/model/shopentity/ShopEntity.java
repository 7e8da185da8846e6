/*
 * Extends the shop selector entity with a response's updated shop items and its buy message.
 * newInstance builds it: one ShopParser, bound to the requested shop type, reads the JSON, and its
 * menu items, updated items and buy message are copied into a fresh entity in that order.
 */
package com.fennenex.core.shop.model.shopentity;

import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.shopselector.model.shopselectorentity.ShopSelectorEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopEntity extends ShopSelectorEntity {
    /**
     * Starts as an empty list, so an entity built without newInstance returns no updates instead
     * of null. The setter replaces the list, and the getter hands back that same list.
     */
    private List<ShopItem> updatedShopItems = new ArrayList<ShopItem>();

    private BuyMessage buyMessage;

    public static ShopEntity newInstance(ShopType shopType, JSONObject jData) {
        ShopParser shopParser = new ShopParser(shopType, jData);
        ShopEntity shopEntity = new ShopEntity();
        shopEntity.setShopMenuItems(shopParser.obtainShopMenuItems());
        shopEntity.setUpdatedShopItems(shopParser.obtainUpdatedShopItems());
        shopEntity.setBuyMessage(shopParser.obtainBuyMessage());
        return shopEntity;
    }

    public List<ShopItem> getUpdatedShopItems() {
        return updatedShopItems;
    }

    public void setUpdatedShopItems(List<ShopItem> updatedShopItems) {
        this.updatedShopItems = updatedShopItems;
    }

    public BuyMessage getBuyMessage() {
        return buyMessage;
    }

    public void setBuyMessage(BuyMessage buyMessage) {
        this.buyMessage = buyMessage;
    }
}
