/*
 * Contract for loading a league match's pre-match data for a round, reported back through a
 * callback with the round it was requested for.
 */
package com.fennenex.core.livematch.interactor;

import com.fennenex.core.league.league.model.leaguedata.LeagueMatch;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface GetPreMatch extends Interactor
{
    void execute(int round, LeagueMatch leagueMatch, Callback callback);
    interface Callback extends Interactor.Callback
    {
        /**
         * The round passed in is the one given to execute, so a caller can match the response to
         * its request.
         */
        void onGetPreMatchSuccess(JSONObject preMatch, int currentRound);
    }
}
