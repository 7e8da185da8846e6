/*
 * Contract for sending the chosen job areas to the server off the main thread and getting back the
 * refreshed job list.
 */
package com.fennenex.core.jobs.jobareas.interactor;

import com.fennenex.core.jobs.jobselector.model.JobArea;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface CollectGifts extends Interactor {
    void execute(List<JobArea> areas, Callback callback);
    
    interface Callback extends Interactor.Callback {
        void onCollectedGifts(JobsManager jobsManager);
    }
}
