/*
 * Sends a new manager name to Users/setName and reports success. execute stores the callback and
 * name and hands this object to the thread executor. run posts the name under userName, passes the
 * raw reply to updateData and parses it into a SetNameResponse. If ErrorManager finds no error, it
 * posts onManagerNameSet through mainThread. Connection and JSON errors go to
 * notifyOnConnectionError and end the run.
 */
package com.fennenex.core.login.login.interactor;

import androidx.collection.ArrayMap;

import com.fennenex.connect.Connect;
import com.fennenex.core.login.login.model.SetNameResponse;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class SetManagerNameImpl extends InteractorImpl implements SetManagerName{
    private final Gson gson;
    /**
     * Typed callback that shadows the inherited one; execute assigns both this field and the
     * inherited one.
     */
    private Callback callback;
    private String managerName;

    @Inject
    public SetManagerNameImpl(){
        gson = new GsonBuilder().create();
    }

    @Override
    public void execute(Callback callback, String managerName) {
        super.callback = callback;
        this.callback = callback;
        this.managerName = managerName;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        String rawServerResponse;
        Map<String, String> params = new ArrayMap<>();
        params.put("userName", managerName);

        try {
            rawServerResponse = Connect.getInstance().execute("Users/setName", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            updateData(rawServerResponse);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        SetNameResponse response = gson.fromJson(rawServerResponse, SetNameResponse.class);
        notifyStatusServerError(response);
        if(!ErrorManager.isError(response)){
            notifyManagerNameSet();
        }
    }

    private void notifyManagerNameSet(){
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // Reports the name that was sent, read from the field when the posted task runs,
                // not a value taken from the server reply.
                callback.onManagerNameSet(managerName);
            }
        });
    }

}
