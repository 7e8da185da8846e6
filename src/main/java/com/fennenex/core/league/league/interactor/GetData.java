/*
 * Contract for fetching league data asynchronously, with the result delivered through
 * onGetDataSuccess.
 */
package com.fennenex.core.league.league.interactor;

import com.fennenex.core.league.league.model.leaguedata.LeagueData;
import com.fennenex.executor.Interactor;

public interface GetData extends Interactor{
    interface Callback extends Interactor.Callback {
        void onGetDataSuccess(LeagueData leagueData);
    }
    void execute(Callback callback);
}
