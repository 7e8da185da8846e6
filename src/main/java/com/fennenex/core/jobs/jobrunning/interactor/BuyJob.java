/*
 * Declares the asynchronous job-buying request, whose callback receives the refreshed JobsManager
 * on success.
 */
package com.fennenex.core.jobs.jobrunning.interactor;

import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.executor.Interactor;

public interface BuyJob extends Interactor {
    void execute(Callback callback);
    interface Callback extends Interactor.Callback {
        void onJobBuyed(JobsManager manager);
    }
}
