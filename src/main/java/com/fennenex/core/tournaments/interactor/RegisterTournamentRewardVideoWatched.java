/*
 * Contract for an interactor that reports a watched tournament reward video for one tournament and
 * hands back the server's JSON reply through a callback.
 */
package com.fennenex.core.tournaments.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface RegisterTournamentRewardVideoWatched extends Interactor
{
    void execute(MetricData metricData, Callback callback, String tournamentId);

    interface Callback extends Interactor.Callback
    {
        void onRegisterTournamentRewardVideoWatched(JSONObject data);
    }
}
