package com.fennenex.core.shopselector.model.shopmenuitemactions;

import com.fennenex.core.shopselector.model.ShopItem;
import com.fennenex.interfaces.MiInterfaz;

import java.util.List;

/**
 * Todos los elementos del menu tienen las siguientes acciones:
 * 1. Un nombre
 * 2. Una imagen que a mostrar (resourceId)
 * 3. Una accion principal (redirección) al apretar sobre el elemento
 * 4. Una configuración/fijación de datos. Datos necesarios por la accion principal
 */
public interface ShopMenuItemAction {
    String getName();
    int getImageResourceId();
    void execute(MiInterfaz miInterfaz);
    /**
     * Called before execute by actions that pass items on to the shop screen; others ignore it.
     */
    void setData(List<ShopItem> shopItems);
}
