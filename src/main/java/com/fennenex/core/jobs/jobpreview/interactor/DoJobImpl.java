/*
 * execute records the job type, optional stretch and callback, then schedules run on the executor,
 * which posts them to Jobs/doJob. A reply without an error is parsed into a JobsManager, the job
 * players are updated, and onDoingJob is called on the main thread. Exceptions while sending or
 * parsing go to the connection error callback.
 */
package com.fennenex.core.jobs.jobpreview.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.jobs.base.interactor.JobBaseInteractorImpl;
import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoJobImpl extends JobBaseInteractorImpl implements DoJob {

    private JobType jobType;
    private Callback callback;
    private int stretch;

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", jobType.getValue() + "");

        // Stretch is sent only when positive. The two-argument execute passes -1, so that request
        // carries just the type.
        if (stretch > 0) {
            params.put("stretch", stretch + "");
        }

        try {
            String response = Connect.getInstance().execute("Jobs/doJob", params);
            updateData(response);
            JSONObject json = new JSONObject(response);
            // Server-side errors are handed to the base class here, and the branch below handles
            // only success, so an error reply leads to no onDoingJob call.
            notifyStatusServerError(json);

            if (!ErrorManager.isError(json)) {
                Data data = Data.getInstance(json);
                JSONArray jobsArray = data.getJSONObject("Jobs").getJSONArray("jobs").toJSONArray();
                JobsManager jobsManager = new JobsManager(jobsArray);
                updateJobsPlayers(jobsManager);
                notifyJobIsDoing(jobsManager);
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }

    private void notifyJobIsDoing(JobsManager jobsManager) {
        mainThread.post(() -> callback.onDoingJob(jobsManager));
    }

    @Override
    public void execute(JobType jobType, Callback callback) {
        execute(jobType, -1, callback);
    }

    @Override
    public void execute(JobType jobType, int stretch, Callback callback) {
        super.callback = callback;
        this.callback = callback;
        this.jobType = jobType;
        this.stretch = stretch;

        threadExecutor.run(this);
    }
}
