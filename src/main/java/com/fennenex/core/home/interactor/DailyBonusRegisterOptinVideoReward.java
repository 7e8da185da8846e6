/*
 * Declares the interactor contract for reporting a watched reward video with metric data; the
 * callback receives the server's JSON reply.
 */
package com.fennenex.core.home.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface DailyBonusRegisterOptinVideoReward extends Interactor {

    interface Callback extends Interactor.Callback {
        void onDailyBonusRegisterOptinVideoReward(JSONObject jData);
    }

    void execute(MetricData metricData, DailyBonusRegisterOptinVideoReward.Callback callback);
}
