/*
 * Calls the server's finish-job method on a worker thread and builds a JobsManager from the
 * reply's Jobs.jobs array. It then posts that manager to the callback on the main thread. A reply
 * flagged as an error instead reports its message field as a connection error.
 */
package com.fennenex.core.jobs.jobpromotion.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.jobs.base.interactor.JobBaseInteractorImpl;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Data;
import com.fennenex.error.ErrorManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinishJobImpl extends JobBaseInteractorImpl implements FinishJob {

    private FinishJob.Callback callback;

    @Override
    public void run() {
        try {
            Connect connect = Connect.getInstance();
            String method = "Jobs/finishJob";
            String json = connect.execute(method,null);
            updateData(json);
            JSONObject jsonObject = new JSONObject(json);
            if(!ErrorManager.isError(jsonObject)){
                Data data = Data.getInstance(jsonObject);
                JSONArray jsonArray = data.getJSONObject("Jobs")
                        .getJSONArray("jobs").toJSONArray();
                final JobsManager jobsManager = new JobsManager(jsonArray);
                updateJobsPlayers(jobsManager);
                notifyJobBuyed(jobsManager);
            }else{
                Data data = Data.getInstance(jsonObject);
                String message = data.getString("mensaje").toString();
                notifyOnConnectionError(message);
            }
        } catch (Exception e) {
            notifyOnConnectionError(e.getMessage());
        }
    }


    private void notifyJobBuyed(final JobsManager jobsManager) {
        // run executes on the executor's thread, so the callback is posted to the main thread
        // before it is invoked.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onJobFinished(jobsManager);
            }
        });
    }

    @Override
    public void execute(FinishJob.Callback callback) {
        // Both the base class and this class keep the callback, and both are set before the
        // executor starts run.
        super.callback = callback;
        this.callback = callback;
        threadExecutor.run(this);
    }
}
