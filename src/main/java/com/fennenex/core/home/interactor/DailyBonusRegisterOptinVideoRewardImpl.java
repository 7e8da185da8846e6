/*
 * Reports a watched reward video to the server and hands the reply to the caller on the main
 * thread. execute stores the metric data and callback, then queues this object on the thread
 * executor. Its run builds the request from the metric fields plus a user hash, posts it, and
 * parses the reply. Network and JSON failures go to the inherited connection-error notification
 * and end the run; only replies that ErrorManager does not mark as an error reach the callback.
 */
package com.fennenex.core.home.interactor;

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

public class DailyBonusRegisterOptinVideoRewardImpl extends InteractorImpl implements DailyBonusRegisterOptinVideoReward {

    private MetricData metricData;
    private DailyBonusRegisterOptinVideoReward.Callback callback;

    @Override
    public void execute(MetricData metricData, DailyBonusRegisterOptinVideoReward.Callback callback) {
        // Both callback fields are set: the inherited one serves the base class error
        // notifications, this one the success path.
        super.callback = callback;
        this.callback = callback;
        this.metricData = metricData;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> data = new HashMap<>();

        Type parameterType = new TypeToken<HashMap<String, String>>(){}.getType();
        // The string form of metricData is read as a flat JSON object of string values and copied
        // into the request parameters.
        Map<String, String> parametersMap = gson.fromJson(metricData.toString(), parameterType);
        for (Map.Entry<String, String> entry : parametersMap.entrySet()) {
            data.put(entry.getKey(), entry.getValue());
        }
        // The hash comes from the current user's id run through Functions.encriptar_chorizo with a
        // configured key, and it overwrites any metric field named hash.
        final String id_user = String.format("%s", UserManager.getInstance().getUser().getId());
        final String hash = Functions.encriptar_chorizo(id_user, Config.config_private_key_chorizo);
        data.put("hash", hash);

        String response;
        try {
            response = Connect.getInstance().execute("Advertisements/registerDailyRewardVideoWatched", data);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            updateData(response);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            final JSONObject jData = new JSONObject(response);

            notifyStatusServerError(jData);

            if(!ErrorManager.isError(jData)){
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDailyBonusRegisterOptinVideoReward(jData);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

}
