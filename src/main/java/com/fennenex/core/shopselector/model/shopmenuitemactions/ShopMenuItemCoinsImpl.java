/*
 * Shop menu action for the coins section, named from Lang under "comun"/"escudos" and shown with a
 * fixed drawable. Its execute swaps in a Shop of type COINS. It opens that shop without an item
 * list, so setData keeps nothing.
 */
package com.fennenex.core.shopselector.model.shopmenuitemactions;

import com.fennenex.core.R;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.MiInterfaz;

import java.util.List;

public class ShopMenuItemCoinsImpl implements ShopMenuItemAction {
    @Override
    public String getName() {
        return Lang.get("comun", "escudos");
    }

    @Override
    public int getImageResourceId() {
        return R.drawable.tienda_bg_coins_default;
    }

    @Override
    public void execute(MiInterfaz miInterfaz) {
        miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.COINS));
    }

    @Override
    public void setData(List<ShopItem> shopItems) {
        //No se necesita
    }
}
