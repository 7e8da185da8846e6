/*
 * Shop menu action for the cash section, with a localized name from Lang and a fixed drawable. Its
 * execute swaps the current fragment for a Shop of type CASH. It needs no item list, so setData
 * ignores its argument.
 */
package com.fennenex.core.shopselector.model.shopmenuitemactions;

import com.fennenex.core.R;
import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.data.Lang;
import com.fennenex.interfaces.MiInterfaz;

import java.util.List;

public class ShopMenuItemCashActionImpl implements ShopMenuItemAction {
    @Override
    public String getName() {
        return Lang.get("comun", "cash");
    }

    @Override
    public int getImageResourceId() {
        return R.drawable.tienda_bg_cash_default;
    }

    @Override
    public void execute(MiInterfaz miInterfaz) {
        miInterfaz.cambiarDeFragment(Shop.newInstance(ShopType.CASH));
    }

    @Override
    public void setData(List<ShopItem> shopItems) {
        //No se necesita
    }
}
