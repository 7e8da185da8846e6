/*
 * Runs a link action by passing a new MyAccount instance to cambiarDeFragment on the link data's
 * interface.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.myaccount.MyAccount;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class MyAccountActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        data.getMiInterfaz().cambiarDeFragment(new MyAccount());
    }
}
