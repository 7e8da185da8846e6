/*
 * Accelerates a job on a background thread. execute stores the callback and schedules run. run
 * calls the Jobs/accelerateJob endpoint with no parameters and posts the parsed response to the
 * main thread.
 */
package com.fennenex.core.jobs.base.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccelerateJobImpl extends InteractorImpl implements AccelerateJob {
    private AccelerateJob.Callback callback;

    @Override
    public void execute(AccelerateJob.Callback callback) {
        this.callback = callback;
        threadExecutor.run(this);
    }
    @Override
    public void run() {
        String response;
        try {
            response = Connect.getInstance().execute("Jobs/accelerateJob", null);
        } catch (IOException e) {
            // A network failure goes only to notifyOnConnectionError, and the callback receives
            // nothing in that case.
            notifyOnConnectionError(e.getMessage());
            return;
        }

        try {
            final JSONObject jobJSON = new JSONObject(response);
            // The server error status is reported first, and the success callback fires only when
            // ErrorManager finds no error in the response.
            notifyStatusServerError(jobJSON);
            if(!ErrorManager.isError(jobJSON)) mainThread.post(() -> callback.onAccelerateJob(jobJSON));
        } catch (final JSONException e) {
            e.printStackTrace();
            notifyOnConnectionError(e.getMessage());
            // On a parse failure the error is reported as a connection error and is also passed to
            // the callback's onError.
            mainThread.post(() -> callback.onError(e));
        }
    }
}
