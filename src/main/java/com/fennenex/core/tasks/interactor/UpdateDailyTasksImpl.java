/*
 * Requests the user's daily tasks from the server on threadExecutor and hands the response to
 * updateData. It posts onUpdateDailyTasks to the main thread only when ErrorManager finds no error
 * in the JSON.
 */
package com.fennenex.core.tasks.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDailyTasksImpl extends InteractorImpl implements UpdateDailyTasks{

    private Callback callback;

    @Override
    public void execute(Callback callback) {
        // The callback is stored twice: the inherited field serves the shared error notifications
        // and this typed field the success call.
        super.callback = callback;
        this.callback = callback;

        threadExecutor.run(this);
    }

    @Override
    public void run() {
        //Request al servidor
        String response;
        try {
            // No parameters are sent. An IOException here, or a JSONException in either parsing
            // step, reports a connection error and ends the run without success.
            response = Connect.getInstance().execute("Tasks/postUserDailyTasks", null);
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
            JSONObject json = new JSONObject(response);
            notifyStatusServerError(json);
            if (!ErrorManager.isError(json)) {
                // si no existe error se notifica el success
                notifyOnUpdateDailyTasksSuccess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    /**
     * Metodo para notificar el success en el mainThread
     */
    private void notifyOnUpdateDailyTasksSuccess(){
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onUpdateDailyTasks();
            }
        });
    }
}
