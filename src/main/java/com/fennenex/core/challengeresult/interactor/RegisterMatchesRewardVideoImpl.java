/*
 * Sends a watched reward video report to the server on a background thread and hands a successful
 * JSON reply back on the main thread. execute stores the callback, metric data and reward, then
 * schedules run. run turns the metric data into request parameters, adds a hash of user id and
 * reward, and posts them. IO and parse failures go to the connection-error path.
 */
package com.fennenex.core.challengeresult.interactor;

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

public class RegisterMatchesRewardVideoImpl extends InteractorImpl implements RegisterMatchesRewardVideo {
    private Callback callback;
    private MetricData metricData;
    private int reward;

    @Override
    public void execute(MetricData data, Callback callback, int money) {
        // Assigned to the inherited field too, so the base class holds the same callback that
        // run() uses for success.
        super.callback = this.callback = callback;
        metricData = data;
        reward = money;
        // All fields must be set before this call, because run() reads them on the executor's
        // thread.
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        String response;
        JSONObject json;

        // Metric fields are sent as request parameters
        Map<String, String> params = new HashMap<>();
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        // Assumes metricData.toString() is a JSON object whose values read as strings; the entries
        // are copied before the hash is added, so a metric key named hash would be replaced.
        HashMap<String, String> bodyParams = gson.fromJson(metricData.toString(), type);

        for(HashMap.Entry<String, String> entry : bodyParams.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }

        // The hash input joins user id and reward with an underscore, e.g. user 42 and reward 500
        // give 42_500.
        params.put("hash", Functions.encriptar_chorizo(
                String.format(
                        "%s_%s",
                        UserManager.getInstance().getUser().getId(),
                        reward),
                Config.config_private_key_chorizo));

        try {
            response = Connect.getInstance().execute("Advertisements/registerMatchesRewardVideoWatched", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        // The raw response goes to updateData before any status check; a JSONException there
        // counts as a connection error and ends the run.
        try {
            updateData(response);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            json = new JSONObject(response);
            notifyStatusServerError(json);

            // The callback fires only when ErrorManager finds no error in the reply, and it is
            // posted to the main thread.
            if(!ErrorManager.isError(json)) {
                mainThread.post(() -> callback.onRegisterMatchesRewardVideo(json));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }
}
