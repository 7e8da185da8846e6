/*
 * Contract for telling the server that a job's reward video was watched, with metrics, and getting
 * the reply body on success.
 */
package com.fennenex.core.jobs.jobpreview.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface JobRegisterOptinVideoReward extends Interactor {
    void execute(MetricData metricData, Callback callback, int jobId);

    interface Callback extends Interactor.Callback {
        void onJobRegisterOptinVideoReward(JSONObject body);
    }
}
