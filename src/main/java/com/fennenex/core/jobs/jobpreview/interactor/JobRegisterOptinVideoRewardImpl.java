/*
 * Reports a watched reward video for a job. run turns the metric data into request parameters,
 * adds a hash over the job and user ids, and posts to
 * Advertisements/registerJobRewardVideoWatched. Sending, updating data and parsing each have their
 * own catch block, which reports a connection error and stops. A reply without an error is
 * delivered to the callback on the main thread.
 */
package com.fennenex.core.jobs.jobpreview.interactor;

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

public class JobRegisterOptinVideoRewardImpl extends InteractorImpl implements JobRegisterOptinVideoReward {

    private Callback callback;
    private MetricData metricData;
    private int jobId;

    @Override
    public void execute(MetricData metricData, Callback callback, int jobId) {
        super.callback = callback;
        this.callback = callback;
        this.metricData = metricData;
        this.jobId = jobId;

        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();

        // Gson parses metricData's toString output as a flat string-to-string map, and each entry
        // is copied into the request parameters.
        Map<String, String> paramsAux = gson.fromJson(metricData.toString(), type);

        for (Map.Entry<String, String> param : paramsAux.entrySet()) {
            params.put(param.getKey(), param.getValue());
        }
        // The hashed text is the job id and the user id joined by an underscore, so job 5 and user
        // 42 give 5_42.
        String hash = Functions.encriptar_chorizo(
                String.format("%s_%s", jobId, UserManager.getInstance().getUser().getId()),
                Config.config_private_key_chorizo
        );

        params.put("hash", hash);

        String dataStr;
        try {
            dataStr = Connect.getInstance().execute("Advertisements/registerJobRewardVideoWatched", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            updateData(dataStr);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            final JSONObject dataJson;
            dataJson = new JSONObject(dataStr);
            // Server-side errors are reported here, and only a reply without an error reaches the
            // callback.
            notifyStatusServerError(dataJson);
            if (!ErrorManager.isError(dataJson)) {
                mainThread.post(() -> callback.onJobRegisterOptinVideoReward(dataJson));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }
}
