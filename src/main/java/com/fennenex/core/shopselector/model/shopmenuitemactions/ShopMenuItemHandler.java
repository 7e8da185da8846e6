/*
 * Maps each FTBLink to the shop menu action it opens, keeping one shared action instance per link
 * for the handler's lifetime.
 */
package com.fennenex.core.shopselector.model.shopmenuitemactions;

import com.fennenex.model.ftblink.FTBLink;

import java.util.HashMap;
import java.util.Map;

public class ShopMenuItemHandler {
    private Map<FTBLink, ShopMenuItemAction> actions = new HashMap<>();

    public ShopMenuItemHandler(){
        actions.put(FTBLink.CASH, new ShopMenuItemCashActionImpl());
        actions.put(FTBLink.CLUB_SHOP, new ShopMenuItemClubShopImpl());
        actions.put(FTBLink.COINS, new ShopMenuItemCoinsImpl());
        actions.put(FTBLink.ENERGY, new ShopMenuItemEnergyImpl());
        actions.put(FTBLink.EQUIPMENT, new ShopMenuItemEquipmentActionImpl());
        actions.put(FTBLink.PLAYER_SLOTS, new ShopMenuItemPlayerSlotsImpl());
    }

    /**
     * Mapped links return the same instance on every call, so data set on it stays. Unmapped
     * links, including null since HashMap accepts it as a key, get a fresh do-nothing action.
     */
    public ShopMenuItemAction getDefaultAction(FTBLink ftbLink){
        if(!actions.containsKey(ftbLink)){
            return new ShopMenuItemDefaultActionImp();
        }

        return actions.get(ftbLink);
    }
}
