/*
 * Runs a link action by passing a FreeAgents fragment for the DIRECT_BUY type to cambiarDeFragment
 * on the link data's interface; AuctionsActionImpl differs only in that type.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.freeagents.FreeAgents;
import com.fennenex.core.freeagents.mvp.model.FreeAgentsType;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class DirectBuyActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        data.getMiInterfaz().cambiarDeFragment(FreeAgents.newInstance(FreeAgentsType.DIRECT_BUY));
    }
}
