/*
 * Declares an interactor that registers a watched opt-in reward video for a job, given metric data
 * and a job id, and returns the server's JSON through its callback.
 */
package com.fennenex.core.jobs.base.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface AccelerateJobRegisterOptinVideoReward extends Interactor {
    interface Callback extends Interactor.Callback {
        public void onAccelerateJobRegisterOptinVideoReward(JSONObject jsonObject);
    }

    public void execute(MetricData metricData, Callback callback, int jobId);
}
