/*
 * Collects the daily reward from the server and returns the reply on the main thread. execute has
 * to come first: it stores the callback in both fields and queues this object on the thread
 * executor. Its run posts the request, applies updateData, and parses the reply. A failure at any
 * stage goes to the connection-error notification, and only non-error replies reach
 * onRewardCollected.
 */
package com.fennenex.core.home.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.webapi.tools.PremiumUserTools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDailyRewardImpl extends InteractorImpl implements GetDailyReward{

    private GetDailyReward.Callback callback;

    public GetDailyRewardImpl() {
        // Adds bit 0x40 to the inherited flags and keeps any bits already set.
        flags |= 0x40;
    }

    @Override
    public void run() {
        Map<String,String> data = new HashMap<>();
        // The request carries op set to recoger, plus premium-user fields when PremiumUserTools
        // adds them.
        data.put("op","recoger");

        PremiumUserTools.addPremiumUserIfNeeded(data);

        String response;
        try {
            response = Connect.getInstance().execute("daily_bonus.php", data);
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
                notifyDailyRewardCollected(jData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyDailyRewardCollected(final JSONObject jData) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardCollected(jData);
            }
        });
    }

    @Override
    public void execute(GetDailyReward.Callback callback) {
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }

}
