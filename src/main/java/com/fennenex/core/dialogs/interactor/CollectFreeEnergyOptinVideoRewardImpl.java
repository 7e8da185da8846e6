/*
 * Claims a free-energy reward for a watched opt-in video by building a signed request on a worker
 * thread and reporting the outcome on the main thread. execute() stores its arguments in fields
 * and hands this object to threadExecutor. Its run() then builds the post data, calls the
 * collectFreeEnergy endpoint, passes the raw reply to updateData and checks the reply for a server
 * error. I/O and JSON failures go to notifyOnConnectionError. Only a reply without an error
 * triggers the success callback.
 */
package com.fennenex.core.dialogs.interactor;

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
 * Implementation of {@link CollectFreeEnergyOptinVideoReward}
 *
 */
public class CollectFreeEnergyOptinVideoRewardImpl extends InteractorImpl implements CollectFreeEnergyOptinVideoReward {
    private Callback callback;
    private MetricData metricData;
    private int amount;
    private String securityToken;

    /**
     * The fields must be filled before threadExecutor.run(this), because run() reads them on the
     * executor's thread. The same callback goes into both the inherited field and this typed one.
     */
    @Override
    public void execute(final MetricData metricData, final Callback callback, final int amount, final String securityToken) {
        super.callback = callback;
        this.callback = callback;
        this.metricData = metricData;
        this.amount = amount;
        this.securityToken = securityToken;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // The timestamp is in seconds. With amount 5 and timestamp 1000, the plain value is
        // "5_1000" before Functions.encriptar_chorizo is applied to it.
        final long timestamp = System.currentTimeMillis() / 1000;
        String hash= String.format("%s_%s", amount, timestamp);
        String valueEncrypted = Functions.encriptar_chorizo(hash, Config.config_private_key_chorizo);
        // The security token is never posted on its own. It only enters the SHA-1 of
        // "<encrypted>#<token>", which is sent as signature.
        String signature = String.format("%s#%s", valueEncrypted, securityToken);
        String signatureResult = Functions.sha1Hash(signature);

        Map<String, String> post_data = new HashMap<>();
        post_data.put("hash", valueEncrypted);
        post_data.put("signature", signatureResult);
        post_data.put("provider", "appodeal");
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        // metricData.toString() is parsed as a JSON object of strings. Its entries are copied in
        // last, so a metric key named hash, signature or provider would replace the value set
        // above.
        Map<String, String> metricDatda = gson.fromJson(metricData.toString(), type);
        for (Map.Entry<String, String> entry : metricDatda.entrySet()) {
            post_data.put(entry.getKey(), entry.getValue());
        }

        String rawServerData;
        try {
            rawServerData = Connect.getInstance().execute("Advertisements/collectFreeEnergy", post_data);
        } catch (IOException ex) {
            notifyOnConnectionError(ex.getMessage());
            return;
        }

        // updateData receives the raw reply before any success check. A JSONException there stops
        // the run as a connection error.
        try {
            updateData(rawServerData);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        // The reply is parsed a second time here. notifyStatusServerError runs on every parsed
        // reply, while the success callback fires only when ErrorManager finds no error.
        try {
            JSONObject data = new JSONObject(rawServerData);
            notifyStatusServerError(data);
            if (!ErrorManager.isError(data)) {
                notifyOnUserVideoRewarded();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    /**
     * The callback is posted to mainThread so it runs there and not on the executor's thread.
     */
    private void notifyOnUserVideoRewarded() {
        mainThread.post(() -> callback.onCollectFreeEnergyOptinVideoReward());
    }
}
