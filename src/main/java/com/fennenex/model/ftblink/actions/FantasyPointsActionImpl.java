/*
 * Runs a link action by passing a new More instance to cambiarDeFragment on the link data's
 * interface.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.more.More;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class FantasyPointsActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        data.getMiInterfaz().cambiarDeFragment(new More());
    }
}
