/*
 * Contract for reporting a watched matches reward video, with its metric data and cash amount, and
 * receiving the server's JSON reply through a callback.
 */
package com.fennenex.core.challengeresult.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface RegisterMatchesRewardVideo extends Interactor {
    void execute(MetricData data, Callback callback, int money);

    interface Callback extends Interactor.Callback {
        void onRegisterMatchesRewardVideo(JSONObject data);
    }
}
