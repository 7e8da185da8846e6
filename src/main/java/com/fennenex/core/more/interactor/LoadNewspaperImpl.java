/*
 * Fetches newspaper data on the interactor's executor and delivers it through mainThread. run()
 * requests "Newspaper/getData", reports transport and Gson parse failures as connection errors,
 * and passes the parsed status to notifyStatusServerError. Only if ErrorManager finds no error is
 * the raw response parsed again into a JSONObject. Its "Newspaper" array is then posted to the
 * callback.
 */
package com.fennenex.core.more.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.more.model.LoadNewspaperResponse;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadNewspaperImpl extends InteractorImpl implements LoadNewspaper {

    private LoadNewspaperCallback callback;
    private Gson gson;

    public LoadNewspaperImpl() {
        this.gson = new GsonBuilder().create();
    }

    @Override
    public void execute(LoadNewspaperCallback callback) {
        // Both fields are set: the base class keeps its own callback for the error notifications,
        // while this one is needed for onNewspaperLoaded.
        super.callback = callback;
        this.callback = callback;

        threadExecutor.run(this);
    }

    @Override
    public void run() {
        String response;

        try {
            // An IOException stops the run here, so neither status checking nor parsing happens.
            response = Connect.getInstance().execute("Newspaper/getData",null);
        } catch (IOException ex) {
            notifyOnConnectionError(ex.getMessage());
            return;
        }

        LoadNewspaperResponse serverResponse;

        try {
            serverResponse = gson.fromJson(response, LoadNewspaperResponse.class);
        } catch (JsonSyntaxException ex) {
            notifyOnConnectionError(ex.getMessage());
            return;
        }

        // Runs before the isError check, so the status is reported even when the method then
        // returns early.
        notifyStatusServerError(serverResponse);

        if (ErrorManager.isError(serverResponse)) {
            return;
        }

        try {
            // The Gson result covers only status fields, so the newspaper array is taken from a
            // second parse of the same response string.
            Data data = Data.getInstance(new JSONObject(response));
            JSONArray newspaper = data.getJSONArray("Newspaper").toJSONArray();

            notifyNewspaperLoaded(newspaper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void notifyNewspaperLoaded(final JSONArray newspaper) {
        mainThread.post(() -> callback.onNewspaperLoaded(newspaper));
    }


}
