package com.fennenex.core.jobs.jobpreview.presenter;

import static org.junit.Assert.assertEquals;

import com.fennenex.Calls;
import com.fennenex.StandIn;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.jobs.jobselector.interactor.GetData;
import com.fennenex.core.jobs.jobselector.interactor.GetDataImpl;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * P16 jobs: a job from Jobs/getData whose players are lined up gets idle players of the same position
 * as substitutes; OK saves that line-up (Roster/setLineUp), starts the job (Jobs/doJob) and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobPreviewPresenterTest {

    @Test
    public void substitutesLinedUpJobPlayersThenStartsTheJob() {
        StandIn.signIn();
        Roster roster = UserManager.getInstance().getUser().getRoster();
        Calls<GetData.Callback> jobs = Calls.of(GetData.Callback.class);
        new GetDataImpl().execute(jobs.proxy);
        Job job = ((JobsManager) jobs.await("onRefreshedData")[0]).getJob(JobType.ONE);
        int first = job.getPlayers().get(0), second = job.getPlayers().get(1);
        assertEquals(StatusType.CALLED_UP, roster.getFootballerById(first).getStatusType());
        assertEquals(2, job.getChanges().size());
        int substitute = job.getChanges().get(first);
        assertEquals(StatusType.IDLE, roster.getFootballerById(substitute).getStatusType());
        assertEquals(roster.getFootballerById(first).getPositionType(), roster.getFootballerById(substitute).getPositionType());
        Calls<JobPreviewView> view = Calls.of(JobPreviewView.class);
        JobPreviewPresenterImpl preview = new JobPreviewPresenterImpl(FMEmployeeManager.getInstance(), job);
        preview.setView(view.proxy);
        preview.initialize();

        preview.onOkClick();

        assertEquals(JobType.ONE, ((Job) view.await("launchJobRunning")[0]).getType());
        Roster saved = UserManager.getInstance().getUser().getRoster();
        assertEquals(Arrays.asList(StatusType.IDLE, StatusType.IDLE, StatusType.CALLED_UP, StatusType.CALLED_UP),
                Arrays.asList(saved.getFootballerById(first).getStatusType(), saved.getFootballerById(second).getStatusType(),
                        saved.getFootballerById(substitute).getStatusType(),
                        saved.getFootballerById(job.getChanges().get(second)).getStatusType()));
    }
}
