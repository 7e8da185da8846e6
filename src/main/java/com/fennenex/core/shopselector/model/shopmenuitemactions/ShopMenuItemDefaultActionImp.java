package com.fennenex.core.shopselector.model.shopmenuitemactions;

import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.interfaces.MiInterfaz;

import java.util.List;

/**
 * Accion por defecto de los elementos del menu que no tienen una accion
 * asociada. No muestra nada y no hace nada.
 */
public class ShopMenuItemDefaultActionImp implements ShopMenuItemAction {
    /**
     * Empty name and image id 0, so the entry has neither text nor a valid drawable.
     */
    @Override
    public String getName() {
        return "";
    }

    @Override
    public int getImageResourceId() {
        return 0;
    }

    /**
     * Sections with unknown links stay on screen but do nothing when tapped.
     */
    @Override
    public void execute(MiInterfaz miInterfaz) {
        // Do nothing
    }

    @Override
    public void setData(List<ShopItem> shopItems) {
        //No se fija nada
    }
}
