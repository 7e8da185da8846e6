/*
 * Builds a flat list of equipment and energy shop items from the response's "Shop" array. The
 * class of each item is chosen from its own "tipo" code, and the result keeps the array order.
 */
package com.fennenex.core.shop.model;

import com.fennenex.core.shopselector.model.EnergyItem;
import com.fennenex.core.shopselector.model.EquipmentItem;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopNotCachedParser {
    private JSONObject jData;

    public ShopNotCachedParser(JSONObject jData) {
        this.jData = jData;
    }

    public List<ShopItem> obtainShopItems() {
        JSONArray jShopItems = Data.getInstance(jData).getJSONArray("Shop").toJSONArray();
        List<ShopItem> shopItems = new ArrayList<ShopItem>();

        for (int i = 0; i < jShopItems.length(); i++) {
            JSONObject jItem = Data.getInstance(jShopItems).getJSONObject(i).toJSONObject();
            ShopItem item = null;
            // getShopType maps unknown codes to EQUIPMENT, so an unrecognised tipo is parsed as
            // equipment. Codes for coins, cash or slots match neither branch, leave item null, and
            // are skipped.
            ShopType shopType = ShopType.getShopType(Data.getInstance(jItem).getInt("tipo").toInt());
            if (ShopType.EQUIPMENT == shopType) {
                item = EquipmentItem.newInstance(jItem);
            } else if (ShopType.ENERGY == shopType) {
                item = EnergyItem.newInstance(jItem);
            }

            if (item != null) {
                shopItems.add(item);
            }
        }

        return shopItems;
    }
}
