/*
 * Sends the Jobs/cancelJob request in the same way as the buy request. It runs on threadExecutor
 * and rebuilds a JobsManager from the returned Jobs.jobs array. The manager is then delivered
 * through mainThread to onJobCancelled. Server error replies and any exception go to
 * notifyOnConnectionError.
 */
package com.fennenex.core.jobs.jobrunning.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.jobs.base.interactor.JobBaseInteractorImpl;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class CancelJobImpl extends JobBaseInteractorImpl implements CancelJob {
    private CancelJob.Callback callback;

    @Override
    public void run() {
        try {
            String response = Connect.getInstance().execute("Jobs/cancelJob", null);
            // updateData receives the raw reply even when that reply turns out to be an error.
            updateData(response);
            JSONObject jsonResponse = new JSONObject(response);
            if(ErrorManager.isError(jsonResponse)) {
                // The error text is read from the mensaje field of the reply.
                notifyOnConnectionError(Data.getInstance(jsonResponse).getString("mensaje").toString());
            } else {
                JSONArray jobsObjects = Data.getInstance(jsonResponse)
                        .getJSONObject("Jobs")
                        .getJSONArray("jobs")
                        .toJSONArray();
                final JobsManager manager = new JobsManager(jobsObjects);
                updateJobsPlayers(manager);
                notifyJobCancelled(manager);
            }
        } catch (Exception e) {
            // Catches parsing and network failures alike and reports the exception message, which
            // may be null.
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyJobCancelled(final JobsManager manager) {
        mainThread.post(() -> callback.onJobCancelled(manager));
    }

    @Override
    public void execute(CancelJob.Callback callback) {
        // Both callback fields must be set before the task is queued, because run may start at
        // once.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }
}
