/*
 * Cancels one daily task on the server in the background and reports the result on the main
 * thread. execute stores the callback and task and hands this object to threadExecutor. run posts
 * the task id, passes the response to updateData, and calls onCancelDailyTaskSuccess only when
 * ErrorManager finds no error in the JSON.
 */
package com.fennenex.core.tasks.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelDailyTaskImpl extends InteractorImpl implements CancelDailyTask {

    //region Variables
    private Callback callback;
    private DailyTask dailyTask;
    //endregion

    //region Metodos

    @Override
    public void execute(DailyTask dailyTask, final Callback callback) {
        // The callback is kept in the inherited field for the shared error notifications and in
        // this typed field for the success call.
        super.callback = callback;
        this.callback = callback;
        this.dailyTask = dailyTask;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        //nos conectamos y hacemos el post
        Map<String, String> params = new HashMap<>();
        // The id is sent as a string; for example, id 42 becomes the parameter id = "42".
        params.put("id", "" + dailyTask.getId());

        String response;
        try {
            // A failure at any step, network or JSON, reports a connection error and stops, so
            // success is never posted after one.
            response = Connect.getInstance().execute("Tasks/dismissUserDailyTask", params);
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
            if(!ErrorManager.isError(json)) {
                // si no existe error se notifica el success
                notifyOnCancelDailyTasksSuccess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }

    }

    /**
     * Metodo para notificar el success en el mainThread
     */
    private void notifyOnCancelDailyTasksSuccess() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onCancelDailyTaskSuccess();
            }
        });
    }

    //endregion

}
