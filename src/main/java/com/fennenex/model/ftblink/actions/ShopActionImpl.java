/*
 * Runs a link action by passing a Shop fragment for ShopType.EQUIPMENT to cambiarDeFragment, the
 * same type EquipmentActionImpl opens.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.shop.Shop;
import com.fennenex.core.shop.model.ShopType;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class ShopActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        data.getMiInterfaz().cambiarDeFragment(Shop.newInstance(ShopType.EQUIPMENT));
    }
}
