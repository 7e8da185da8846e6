/*
 * Runs a link action by passing a new Fans fragment to cambiarDeFragment on the link data's
 * interface.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.fans.Fans;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class FansActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        data.getMiInterfaz().cambiarDeFragment(Fans.newInstance());
    }
}
