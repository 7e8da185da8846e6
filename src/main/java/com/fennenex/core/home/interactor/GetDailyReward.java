/*
 * Declares the interactor contract for collecting the daily reward; the callback receives the
 * server's JSON reply.
 */
package com.fennenex.core.home.interactor;

import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface GetDailyReward extends Interactor {

    interface Callback extends Interactor.Callback{
        void onRewardCollected(JSONObject jData);
    }

    void execute(GetDailyReward.Callback callback);

}
