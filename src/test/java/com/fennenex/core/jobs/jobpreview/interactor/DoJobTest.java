package com.fennenex.core.jobs.jobpreview.interactor;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P16 jobs (Jobs/doJob): starting a job hands back the jobs the reply lists. */
@RunWith(RobolectricTestRunner.class)
public class DoJobTest {

    @Test
    public void startsAJob() {
        StandIn.signIn();
        Calls<DoJob.Callback> calls = Calls.of(DoJob.Callback.class);

        new DoJobImpl().execute(JobType.ONE, calls.proxy);

        JobsManager jobs = (JobsManager) calls.await("onDoingJob")[0];
        assertEquals(4, jobs.getJobsCount());
    }
}
