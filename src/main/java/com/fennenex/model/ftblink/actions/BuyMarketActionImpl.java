/*
 * Runs a link action by passing a new BuyMarket fragment to cambiarDeFragment on the link data's
 * interface.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.buymarket.BuyMarket;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class BuyMarketActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        data.getMiInterfaz().cambiarDeFragment(BuyMarket.newInstance());
    }
}
