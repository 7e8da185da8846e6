/*
 * Claims the reward for one daily task on a background thread. execute stores the task and
 * callback and hands this object to the executor. run sends the task id to
 * Tasks/collectUserDailyTaskReward and passes the raw reply to updateData. It then parses the
 * reply and checks it for errors. A clean reply posts onCollectDailyTaskSuccess to the main
 * thread, while IO and JSON failures go to notifyOnConnectionError and end the run.
 */
package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.controllers.dailytasks.DailyTask;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectDailyTaskImpl extends InteractorImpl implements CollectDailyTask {

    private Callback callback;
    private DailyTask dailyTask;

    @Override
    public void run() {

        Map<String, String> params = new HashMap<>();
        // The id is sent as text, and dailyTask must already be set by execute or this line
        // throws.
        params.put("id", "" + dailyTask.getId());

        String resultJson;
        try {
            resultJson = Connect.getInstance().execute("Tasks/collectUserDailyTaskReward", params);
        } catch (IOException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            // A JSONException here stops the run before the reply is parsed a second time.
            updateData(resultJson);
        } catch (JSONException e) {
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {

            JSONObject jsonObject = new JSONObject(resultJson);
            notifyStatusServerError(jsonObject);

            if (!ErrorManager.isError(jsonObject)) {
                // Success carries no payload, and the reply is only checked for errors here.
                notifyOnCollectDailyTasksSuccess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
        }
    }

    @Override
    public void execute(DailyTask dailyTask, Callback callback) {
        super.callback = callback;
        this.dailyTask = dailyTask;
        this.callback  = callback;
        threadExecutor.run(this);
    }

    private void notifyOnCollectDailyTasksSuccess() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onCollectDailyTaskSuccess();
            }
        });
    }
}
