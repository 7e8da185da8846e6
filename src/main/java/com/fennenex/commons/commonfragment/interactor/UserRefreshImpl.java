/*
 * Sends a request to Users/refresh on the thread executor and feeds the raw reply to updateData.
 * After the status check it posts onUserRefreshed to the main thread when no error is found. A
 * failed request or unreadable JSON is reported through notifyOnConnectionError, and run then
 * returns without any success call.
 */
package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRefreshImpl extends InteractorImpl implements UserRefresh {

    private Callback callback;

    @Override
    public void execute(Callback callback) {
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }

    @Override
    public void run() {

        // The request carries no parameters, but an empty map is still passed.
        HashMap<String, String> params = new HashMap<>();

        String resultJson;
        try {
            resultJson = Connect.getInstance().execute("Users/refresh", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            // If updateData throws a JSONException, the run stops before the reply is parsed
            // again.
            updateData(resultJson);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {

            JSONObject jsonObject = new JSONObject(resultJson);
            notifyStatusServerError(jsonObject);

            if (!ErrorManager.isError(jsonObject)) {
                notifyOnUserRefreshed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyOnUserRefreshed() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onUserRefreshed();
            }
        });
    }
}
