/*
 * Runs a link action that opens the League fragment through cambiarDeFragment only if the
 * LeaguesInfo singleton reports leagues as available; otherwise execute has no effect.
 */
package com.fennenex.model.ftblink.actions;

import com.fennenex.core.league.league.League;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

public class LeagueActionImpl implements FTBAction {

    @Override
    public void execute(FTBLinkData data) {
        if(LeaguesInfo.getInstance().isLeaguesAvailable()){
            data.getMiInterfaz().cambiarDeFragment(League.newInstance());
        }
    }
}
