/*
 * Declares an interactor that finishes the current job and hands the resulting JobsManager to a
 * callback.
 */
package com.fennenex.core.jobs.jobpromotion.interactor;

import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.executor.Interactor;

public interface FinishJob extends Interactor{
    void execute(Callback callback);
    interface Callback extends Interactor.Callback{
        void onJobFinished(JobsManager jobsManager);
    }
}
