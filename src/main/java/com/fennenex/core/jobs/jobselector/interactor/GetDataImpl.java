/*
 * Fetches job data from the server on a worker thread and hands a parsed JobsManager back on the
 * main thread. execute stores the callback and submits this object to threadExecutor, which calls
 * run. run requests "Jobs/getData", passes the raw text to updateData and reports server status.
 * It then builds the JobsManager and posts it through notifyJobsDataUpdated. Each failure path
 * reports through notifyOnConnectionError and stops.
 */
package com.fennenex.core.jobs.jobselector.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.jobs.base.interactor.JobBaseInteractorImpl;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataImpl extends JobBaseInteractorImpl implements GetData {
    private GetData.Callback callback;

    @Override
    public void run() {
        String data;

        try {
            Connect connect = Connect.getInstance();
            // A null body is passed with the request; an IOException here ends run before any
            // parsing.
            data = connect.execute("Jobs/getData", null);
        } catch (IOException ex) {
            notifyOnConnectionError(ex.getMessage());
            return;
        }

        try {
            // Parse failures in the inherited update are also reported as connection errors, and
            // stop run before the jobs are built.
            updateData(data);
        } catch (JSONException ex) {
            notifyOnConnectionError(ex.getMessage());
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            // Status is reported for every response that parses; the jobs are only built when
            // ErrorManager finds no error.
            notifyStatusServerError(jsonObject);
            if (!ErrorManager.isError(jsonObject)) {
                // Jobs are read from the "jobs" array inside the "Jobs" object of the response.
                JSONArray jsonArray = Data.getInstance(jsonObject).getJSONObject("Jobs").getJSONArray("jobs").toJSONArray();
                final JobsManager jobsManager = new JobsManager(jsonArray);

                updateJobsPlayers(jobsManager);
                notifyJobsDataUpdated(jobsManager);


            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            notifyOnConnectionError(ex.getMessage());
        }
    }

    private void notifyJobsDataUpdated(final JobsManager jobsManager) {
        // The callback runs on the main thread, not on the worker thread that built jobsManager.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onRefreshedData(jobsManager);
            }
        });
    }

    @Override
    public void execute(Callback callback) {
        // Both fields are set before the task is submitted: the base class field serves the
        // inherited notifications and this one serves onRefreshedData.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }
}
