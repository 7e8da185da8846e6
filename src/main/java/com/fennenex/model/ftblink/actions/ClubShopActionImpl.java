/*
 * Runs a link action by passing a new ClubShop, built with its no-argument constructor, to
 * cambiarDeFragment on the link data's interface.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.ClubShop;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class ClubShopActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        data.getMiInterfaz().cambiarDeFragment(new ClubShop());
    }
}
