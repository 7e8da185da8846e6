/*
 * Runs a link action by handing cambiarDeFragment, on the interface from the link data, a new
 * FreeAgents fragment built for the AUCTION type.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.freeagents.FreeAgents;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class AuctionsActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        data.getMiInterfaz().cambiarDeFragment(FreeAgents.newInstance(FreeAgentsType.AUCTION));
    }
}
