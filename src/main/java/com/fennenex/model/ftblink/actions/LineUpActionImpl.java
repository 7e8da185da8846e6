/*
 * Runs a link action by passing a new Alineacion instance to cambiarDeFragment on the link data's
 * interface.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.Alineacion;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class LineUpActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        data.getMiInterfaz().cambiarDeFragment(new Alineacion());
    }

}
