/*
 * Reports a watched reward video for tickets. execute stores the amount, token, metric data and
 * callback and hands this object to the thread executor. run builds the hash from the amount and
 * the time in seconds and signs it together with the token. It then merges the metric fields into
 * the parameters and posts them to Advertisements/collectFreeTickets. A clean reply posts
 * onUserVideoRewarded to the main thread with no payload, while IO or JSON failures go to the
 * connection-error notifier.
 */
package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.data.Config;
import com.fennenex.data.MetricData;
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

/**
 * Implements UserVideoReward, so callers receive the same success callback as the coins reward.
 */
public class UserTicketsVideoRewardImpl extends InteractorImpl implements UserVideoReward {

    private Callback callback;
    private int amount;
    private String securityToken;
    private MetricData metricData;

    @Override
    public void execute(int amount, String securityToken, MetricData metricData, Callback callback) {
        super.callback = callback;

        this.callback = callback;
        this.amount = amount;
        this.securityToken = securityToken;
        this.metricData = metricData;
        threadExecutor.run(this);
    }

    @Override
    public void run() {

        // Time in whole seconds: 1234567 ms becomes "1234", and with amount 20 the string handed
        // on is "20_1234".
        String time = String.valueOf(System.currentTimeMillis() / 1000);

        String chorizo = Functions.encriptar_chorizo(
                String.format("%s_%s", this.amount, time),
                Config.config_private_key_chorizo);

        // The hash and the token are joined with '#' before hashing, so a different token yields a
        // different signature.
        String signature =
                String.format("%s#%s",
                        chorizo,
                        this.securityToken);

        signature = Functions.sha1Hash(signature);

        Map<String, String> params = new HashMap<>();
        params.put("hash", chorizo);
        params.put("signature", signature);
        params.put("provider", "appodeal");

        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        // metricData must not be null, because its toString is parsed as a JSON object of string
        // values.
        Map<String, String> paramsMetric = gson.fromJson(this.metricData.toString(), type);

        // These puts run after the fixed keys, so a metric key equal to hash, signature or
        // provider overwrites it.
        for (Map.Entry<String, String> entry : paramsMetric.entrySet()) {

            params.put(entry.getKey(), entry.getValue());
        }

        String resultJson;
        try {
            resultJson = Connect.getInstance().execute("Advertisements/collectFreeTickets", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            updateData(resultJson);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {

            JSONObject jsonObject = new JSONObject(resultJson);
            notifyStatusServerError(jsonObject);

            // onUserVideoRewarded is posted only when ErrorManager finds no error, and the status
            // notifier has already been called for every parsed reply.
            if (!ErrorManager.isError(jsonObject)) {
                notifyOnUserVideoRewarded();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnUserVideoRewarded() {
        mainThread.post(() -> callback.onUserVideoRewarded());
    }
}
