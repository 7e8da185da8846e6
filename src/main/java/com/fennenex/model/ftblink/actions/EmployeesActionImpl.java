/*
 * Runs a link action that opens a HireEmployee fragment through cambiarDeFragment, but only when
 * the current user's team section reports improve-employee as enabled.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class EmployeesActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        // When this flag is false, execute returns with no effect, so the link is silently
        // dropped.
        if(UserManager.getInstance().getUser().getSections().getTeam().isImproveEmployeeEnable()){
            data.getMiInterfaz().cambiarDeFragment(HireEmployee.newInstance(Integer.parseInt("1")));
        }
    }
}
