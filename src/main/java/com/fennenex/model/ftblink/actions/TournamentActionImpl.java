/*
 * Runs a link action that opens a new Tournaments fragment through cambiarDeFragment only when the
 * user's home section has tournament play enabled; otherwise it does nothing.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.tournaments.Tournaments;
import com.fennenex.data.user.UserManager;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;

public class TournamentActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        if(UserManager.getInstance().getUser().getSections().getHome().isPlayTournamentEnable()){
            data.getMiInterfaz().cambiarDeFragment(new Tournaments());
        }
    }
}
