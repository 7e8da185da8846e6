/*
 * Runs a link action by passing a Jobs fragment created with a null argument to cambiarDeFragment
 * on the link data's interface.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.jobs.jobselector.Jobs;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class JobActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        data.getMiInterfaz().cambiarDeFragment(Jobs.newInstance(null));
    }
}
