/*
 * Runs a link action by passing a new ImproveFootballer fragment to cambiarDeFragment on the link
 * data's interface.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.improve.ImproveFootballer;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class ImproveActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        data.getMiInterfaz().cambiarDeFragment(ImproveFootballer.newInstance());
    }
}
