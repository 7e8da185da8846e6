/*
 * Tells the server that a tournament reward video was watched, without blocking the caller.
 * execute stores the metric data, the callback and the tournament id, then passes the object to
 * the inherited thread executor. run builds the request from the metric fields plus a hash and
 * posts it. Transport or parse failures go to notifyOnConnectionError. A parsed reply passes
 * through notifyStatusServerError first, and the callback fires on the main thread only when
 * ErrorManager reports no error.
 */
package com.fennenex.core.tournaments.interactor;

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

public class RegisterTournamentRewardVideoWatchedImpl extends InteractorImpl implements RegisterTournamentRewardVideoWatched
{
    private RegisterTournamentRewardVideoWatched.Callback callback;
    private MetricData metricData;
    private String tournamentId;

    @Override
    public void execute(MetricData metricData, RegisterTournamentRewardVideoWatched.Callback callback, String tournamentId)
    {
        super.callback = callback;
        this.callback = callback;
        this.metricData = metricData;
        this.tournamentId = tournamentId;
        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        String response;
        Map<String, String> params = new HashMap<>();
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        // The metric data's string form is parsed as a flat JSON object of string values, and each
        // pair becomes one request parameter.
        Map<String, String> metricjson = gson.fromJson(metricData.toString(), type);
        for (Map.Entry<String, String> entry : metricjson.entrySet())
            params.put(entry.getKey(), entry.getValue());

        // This is added after the metric pairs, so it replaces any metric key named hash. The
        // signed text joins the tournament id and the user id with an underscore, so t7 and 42
        // give t7_42.
        params.put("hash", Functions.encriptar_chorizo(String.format("%s_%s", tournamentId, UserManager.getInstance().getUser().getId()), Config.config_private_key_chorizo));

        try
        {
            response = Connect.getInstance().execute("Advertisements/registerTournamentRewardVideoWatched", params);
        }
        catch (IOException e)
        {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try
        {
            // updateData runs before the status check; a JSONException thrown there ends the run
            // as a connection error, and the callback is never called.
            updateData(response);
        }
        catch (JSONException e)
        {
            notifyOnConnectionError(e.getMessage());
            return;
        }


        try
        {
            JSONObject responseJson = new JSONObject(response);
            notifyStatusServerError(responseJson);
            if (!ErrorManager.isError(responseJson))
                mainThread.post(() -> callback.onRegisterTournamentRewardVideoWatched(responseJson));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }

    }
}
