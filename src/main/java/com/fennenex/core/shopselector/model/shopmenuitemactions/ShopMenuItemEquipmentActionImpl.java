/*
 * Shop menu action that opens a Shop of type EQUIPMENT preloaded with the items stored by setData,
 * labelled from Lang under "shop"/"powerups" and shown with its own drawable.
 */
package com.fennenex.core.shopselector.model.shopmenuitemactions;

import com.fennenex.core.R;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.MiInterfaz;

import java.util.List;

public class ShopMenuItemEquipmentActionImpl implements ShopMenuItemAction {

    /**
     * Set only by setData; execute passes the last stored list unchanged, which is null until
     * setData has run.
     */
    private List<ShopItem> shopItems;

    @Override
    public String getName() {
        return Lang.get("shop", "powerups");
    }

    @Override
    public int getImageResourceId() {
        return R.drawable.tienda_bg_powerups_default;
    }

    @Override
    public void execute(MiInterfaz miInterfaz) {
        miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.EQUIPMENT, shopItems));
    }

    @Override
    public void setData(List<ShopItem> shopItems) {
        this.shopItems = shopItems;
    }
}
