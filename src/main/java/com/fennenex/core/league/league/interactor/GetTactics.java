/*
 * Contract for loading league tactics, either from the supplied LeagueTacticsCache or from the
 * server, and delivering them through onGetTacticsSuccess.
 */
package com.fennenex.core.league.league.interactor;

import com.fennenex.core.league.league.database.LeagueTacticsCache;
import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.executor.Interactor;

public interface GetTactics extends Interactor{
    interface Callback extends Interactor.Callback {
        void onGetTacticsSuccess(LeagueTactics leagueTactics);
    }
    void execute(LeagueTacticsCache leagueTacticsCache, Callback callback);
}
