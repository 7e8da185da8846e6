/*
 * Contract for choosing a team: execute takes a callback, two ids and a flag, and success is
 * reported through onTeamSelected.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.core.login.login.model.SelectTeamResponse;
import com.fennenex.executor.Interactor;

public interface SelectTeam extends Interactor {

    interface SelectTeamCallback extends Callback{
        void onTeamSelected(SelectTeamResponse response);
    }

    void execute(SelectTeamCallback callback, int leagueId, int initialTeam, boolean LMEnabled);
}
