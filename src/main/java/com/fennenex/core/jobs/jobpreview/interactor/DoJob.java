/*
 * Contract for starting a job of a given type on the server, optionally with a stretch value, and
 * getting back the updated job list through onDoingJob.
 */
package com.fennenex.core.jobs.jobpreview.interactor;

import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.executor.Interactor;

public interface DoJob extends Interactor {
    void execute(JobType jobType, Callback callback);
    void execute(JobType jobType, int stretch, Callback callback);

    interface Callback extends Interactor.Callback {
        void onDoingJob(JobsManager jobsManager);
    }
}
