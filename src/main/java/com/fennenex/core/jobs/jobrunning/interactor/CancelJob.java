/*
 * Declares the asynchronous job cancel request; on success its callback gets the refreshed
 * JobsManager.
 */
package com.fennenex.core.jobs.jobrunning.interactor;

import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.executor.Interactor;

public interface CancelJob extends Interactor {
    void execute(Callback callback);
    interface Callback extends Interactor.Callback {
        void onJobCancelled(JobsManager manager);
    }
}
