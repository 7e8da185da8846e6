/*
 * Sends the Jobs/buyJob request, parses the server's updated job list into a JobsManager and
 * reports the result back. execute stores the callback and hands this object to threadExecutor to
 * run. On success the manager goes through mainThread to onJobBuyed. Server error replies and any
 * thrown exception go to notifyOnConnectionError instead.
 */
package com.fennenex.core.jobs.jobrunning.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.jobs.base.interactor.JobBaseInteractorImpl;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyJobImpl extends JobBaseInteractorImpl implements BuyJob {
    private BuyJob.Callback callback;

    @Override
    public void run() {
        try {
            String response = Connect.getInstance().execute("Jobs/buyJob", null);
            // The raw response goes to updateData before the error check, so this also happens for
            // error replies.
            updateData(response);
            JSONObject jsonResponse = new JSONObject(response);
            if(ErrorManager.isError(jsonResponse)) {
                // Server-side errors carry their text under the mensaje key of the reply.
                notifyOnConnectionError(Data.getInstance(jsonResponse).getString("mensaje").toString());
            } else {
                JSONArray jobsObjects = Data.getInstance(jsonResponse)
                        .getJSONObject("Jobs")
                        .getJSONArray("jobs")
                        .toJSONArray();
                final JobsManager manager = new JobsManager(jobsObjects);
                updateJobsPlayers(manager);
                notifyJobBuyed(manager);
            }
        } catch (Exception e) {
            // Any failure, network or JSON parsing included, is reported with the exception
            // message, which may be null.
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyJobBuyed(final JobsManager manager) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onJobBuyed(manager);
            }
        });
    }

    @Override
    public void execute(BuyJob.Callback callback) {
        // Sets the inherited callback as well as the typed field that notifyJobBuyed reads; both
        // must be set before threadExecutor runs this object.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }
}
