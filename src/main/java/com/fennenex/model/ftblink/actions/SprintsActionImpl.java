/*
 * Runs a link action that opens a new Sprints fragment through cambiarDeFragment only when the
 * user's home section has sprints enabled; otherwise it does nothing.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.Sprints;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class SprintsActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        if(UserManager.getInstance().getUser().getSections().getHome().isSprintsEnable()){
            data.getMiInterfaz().cambiarDeFragment(new Sprints());
        }
    }
}
