/*
 * Reports a deep link id to the server on a worker thread and notifies the caller. execute stores
 * the callback and id, then hands this object to the thread executor. run sends the request,
 * updates data from the response and, when the response carries no error, posts onProccesedLink to
 * the main thread.
 */
package com.fennenex.data.deeplink.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessLinkImpl extends InteractorImpl implements ProcessLink {

    private ProcessLink.Callback callback;
    private int deepLinkId;

    @Override
    public void run() {
        String jsonResponse;

        Map<String, String> params = new HashMap<>();
        params.put("deep_link_id", deepLinkId + "");

        try {
            jsonResponse = Connect.getInstance().execute("DeepLinks/processLink", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());

            return;
        }

        // A JSONException from updateData ends the run with a connection error, so no success is
        // reported.
        try {
            updateData(jsonResponse);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());

            return;
        }

        // If this parse fails, the error is notified but the run continues with an empty object.
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(jsonResponse);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            e.printStackTrace();
        }

        // Reached on every path past updateData; the success callback follows only when
        // ErrorManager finds no error.
        notifyStatusServerError(json);

        if (! ErrorManager.isError(json)) {
            notifyProcessedLink();
        }

    }

    private void notifyProcessedLink() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onProccesedLink();
            }
        });
    }

    @Override
    public void execute(int deepLinkId, ProcessLink.Callback callback) {
        // Both the inherited and the typed callback field are set before the run is queued.
        super.callback = callback;
        this.callback = callback;
        this.deepLinkId = deepLinkId;

        threadExecutor.run(this);
    }
}
