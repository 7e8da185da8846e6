/*
 * Declares the asynchronous request for the last league match, which returns its JSON result
 * through Callback.
 */
package com.fennenex.core.league.leagueround.interactor;

import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface GetLastMatch extends Interactor {

    interface Callback extends Interactor.Callback {
        void onGetLastMatchSuccess(JSONObject result);
    }

    void execute(int currentRound, Callback callback);

}
