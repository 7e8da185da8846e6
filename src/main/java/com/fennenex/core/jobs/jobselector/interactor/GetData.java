/*
 * Contract for an asynchronous job fetch: execute takes a Callback, and onRefreshedData later
 * receives the JobsManager built from the response.
 */
package com.fennenex.core.jobs.jobselector.interactor;

import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.executor.Interactor;

public interface GetData extends Interactor {
    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onRefreshedData(JobsManager manager);

    }
}
