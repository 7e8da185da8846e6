/*
 * Registers that the user watched a reward video to accelerate a job. execute stores the metric
 * data, callback and job id, then schedules run on the thread executor. run builds a string map of
 * request parameters and posts it to the Advertisements/registerJobAccelRewardVideoWatched
 * endpoint. It then lets updateData process the response and finally hands the parsed JSON to the
 * callback on the main thread.
 */
package com.fennenex.core.jobs.base.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.data.Config;
import com.fennenex.data.MetricData;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.tools.Functions;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccelerateJobRegisterOptinVideoRewardImpl extends InteractorImpl implements AccelerateJobRegisterOptinVideoReward {
    private AccelerateJobRegisterOptinVideoReward.Callback callback;
    private MetricData metricData;
    private int jobId;

    @Override
    public void execute(MetricData metricData, AccelerateJobRegisterOptinVideoReward.Callback callback, int jobId) {
        this.callback = callback;
        this.metricData = metricData;
        this.jobId = jobId;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> res = new HashMap<>();
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        // metricData is serialized with toString and read back by Gson as a flat string map, so
        // its toString output must be JSON that parses into that type. Every entry is copied into
        // the request.
        Map<String, String> metricDataHashMap = gson.fromJson(metricData.toString(), type);
        for (HashMap.Entry<String, String> entry : metricDataHashMap.entrySet()) {
            res.put(entry.getKey(), entry.getValue());
        }
        // The hash input joins the job id and the user id with an underscore: job 12 and user 345
        // give "12_345". The current user must already be loaded.
        String cadena = String.format("%s_%s",jobId, UserManager.getInstance().getUser().getId());
        res.put("hash", Functions.encriptar_chorizo(cadena, Config.config_private_key_chorizo));

        String response;
        try {
            response = Connect.getInstance().execute("Advertisements/registerJobAccelRewardVideoWatched", res);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            // updateData runs before the callback. If it throws JSONException, the failure is
            // reported as a connection error and the callback is never invoked.
            updateData(response);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            final JSONObject jsonObject = new JSONObject(response);
            notifyStatusServerError(jsonObject);
            if(!ErrorManager.isError(jsonObject)) mainThread.post(() -> callback.onAccelerateJobRegisterOptinVideoReward(jsonObject));
        } catch (final JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }
}
