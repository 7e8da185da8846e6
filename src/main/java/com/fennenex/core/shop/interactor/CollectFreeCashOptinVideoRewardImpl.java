/*
 * Claims a free cash reward after a video by sending a signed request to
 * Advertisements/collectFreeCash. execute stores the metric data, amount and token, then schedules
 * run on threadExecutor. run encrypts an amount-and-time value, signs it with the token, and
 * merges in the metric fields. It then handles the response like the other shop interactors:
 * updateData, an error check, and a main-thread callback on success.
 */
package com.fennenex.core.shop.interactor;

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

public class CollectFreeCashOptinVideoRewardImpl extends InteractorImpl implements CollectFreeCashOptinVideoReward
{
    private MetricData metricData;
    private int amount;
    private Callback callback;
    private String securityToken;

    @Override
    public void execute(MetricData metricData, Callback callback, int amount, String securityToken)
    {
        super.callback = callback;

        this.callback = callback;
        this.metricData = metricData;
        this.amount = amount;
        this.securityToken = securityToken;

        threadExecutor.run(this);
    }

    @Override
    public void run()
    {
        // Generación del primer hash
        long currentTime = System.currentTimeMillis() / 1000L;
        // Seconds, not milliseconds, go into this value: an amount of 50 at second t gives "50_t"
        // before encryption, so two calls in the same second with the same amount encrypt the same
        // input.
        String firstHashNotEnc = amount + "_" + currentTime;
        String firstHashEnc = Functions.encriptar_chorizo(firstHashNotEnc, Config.config_private_key_chorizo);

        // Generación de la firma
        String secondHash = firstHashEnc + "#" + securityToken;
        // The signature is the SHA-1 of the encrypted value, a "#" and the token passed to
        // execute, so it changes whenever either part changes.
        secondHash = Functions.sha1Hash(secondHash);

        String response;
        Map<String, String> map = new HashMap<>();
        map.put("hash", firstHashEnc);
        map.put("signature", secondHash);
        map.put("provider", "appodeal");

        // Obtención de la metricData HashMap desde el POJO MetricData
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        // metricData.toString() must be a JSON object with string values for gson to read it into
        // this map; its entries are copied after hash, signature and provider, so a metric key
        // with one of those names replaces that value.
        Map<String, String> res = gson.fromJson(metricData.toString(), type);
        for(Map.Entry<String, String> entry : res.entrySet())
        {
            map.put(entry.getKey(), entry.getValue());
        }

        try
        {
            response = Connect.getInstance().execute("Advertisements/collectFreeCash", map);
        }
        catch (IOException e)
        {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try
        {
            updateData(response);
        }
        catch (JSONException e)
        {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try
        {
            JSONObject json = new JSONObject(response);
            notifyStatusServerError(json);
            if (!ErrorManager.isError(json))
            {
                notifyOnUserVideoRewarded();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnUserVideoRewarded()
    {
        mainThread.post(() ->
                callback.onCollectFreeCashOptinVideoReward()
        );
    }
}
