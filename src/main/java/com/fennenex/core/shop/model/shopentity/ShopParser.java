/*
 * Parses the shop-specific parts of a response on top of the selector parsing: the "updated_data"
 * array under the "Shop" object, and the "mensaje" buy message. Unlike ShopNotCachedParser, the
 * item class comes from the shop type given at construction, not from a per-item code. Every entry
 * of one response is therefore built as the same kind.
 */
package com.fennenex.core.shop.model.shopentity;

import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.EnergyItem;
import com.fennenex.core.shopselector.model.EquipmentItem;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.core.shopselector.model.shopselectorentity.ShopSelectorParser;
import com.fennenex.core.shopselector.model.shopselectorentity.SlotItem;
import com.fennenex.data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopParser extends ShopSelectorParser {

    private ShopType shopType;

    public ShopParser(ShopType shopType, JSONObject jData) {
        super(jData);
        this.shopType = shopType;
    }

    /**
     * For shop types other than equipment, energy and slots, such as COINS or CASH, every entry
     * leaves item null. The result is then an empty list, even when "updated_data" has entries.
     */
    public List<ShopItem> obtainUpdatedShopItems() {
        JSONArray jShopItems = Data.getInstance(jData).getJSONObject("Shop").getJSONArray("updated_data").toJSONArray();
        List<ShopItem> shopItems = new ArrayList<ShopItem>();

        for (int i = 0; i < jShopItems.length(); i++) {
            JSONObject jItem = Data.getInstance(jShopItems).getJSONObject(i).toJSONObject();
            ShopItem item = null;

            if (ShopType.EQUIPMENT == shopType) {
                item = EquipmentItem.newInstance(jItem);
            } else if (ShopType.ENERGY == shopType) {
                item = EnergyItem.newInstance(jItem);
            } else if (ShopType.SLOTS == shopType ) {
                item = SlotItem.newInstance(jItem);
            }

            if (item != null) {
                shopItems.add(item);
            }
        }

        return shopItems;
    }

    public BuyMessage obtainBuyMessage() {
        // Reads the "mensaje" object inside "Shop" and hands it whole to BuyMessage.newInstance.
        JSONObject jBuyMessage = Data.getInstance(jData).getJSONObject("Shop").getJSONObject("mensaje").toJSONObject();
        return BuyMessage.newInstance(jBuyMessage);
    }
}
