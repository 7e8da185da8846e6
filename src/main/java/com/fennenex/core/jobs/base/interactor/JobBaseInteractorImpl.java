/*
 * Base for job interactors that decides whether each job's assigned footballers can work and locks
 * the job when they cannot. updateJobsPlayers checks job ONE, and also job TWO when at least two
 * jobs exist. A called-up footballer must be swapped for an idle footballer of the same position
 * from outside the job, and the swap is recorded on the job. Any other footballer must be idle.
 * The roster is read from the current user once, at construction.
 */
package com.fennenex.core.jobs.base.interactor;

import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.InteractorImpl;

import java.util.List;

public abstract class JobBaseInteractorImpl extends InteractorImpl {
    private Roster roster;

    public JobBaseInteractorImpl() {
        this.roster = UserManager.getInstance().getUser().getRoster();
    }

    protected void updateJobsPlayers(JobsManager jobsManager) {
        int jobsCount = jobsManager.getJobsCount();
        if (jobsCount >= 1) updateJobPlayers(jobsManager.getJob(JobType.ONE));
        if (jobsCount >= 2) updateJobPlayers(jobsManager.getJob(JobType.TWO));
    }

    private void updateJobPlayers(Job job) {
        if (job == null) return;
        List<Integer> changedIdList = job.getPlayers();
        List<Footballer> changedFootballerList = roster.getFootballersById(changedIdList);

        boolean canPlayersWork = true;
        for (int i = 0; i < changedIdList.size(); i++) {
            int id = changedIdList.get(i);
            Footballer footballer = roster.getFootballerById(id);
            // &= still calls canPlayerWorks for every player after a failure, so substitutions are
            // recorded for all called-up players even when the job ends up locked.
            canPlayersWork &= canPlayerWorks(job, footballer, changedFootballerList);
        }
        job.setLock(!canPlayersWork);
    }

    private boolean canPlayerWorks(Job job, Footballer footballer, List<Footballer> changedFootballerList) {
        boolean canPlayedWork = true;
        if (footballer.isCalledUp()) {
            List<Footballer> calledFromSameArea = roster.getFootballersByPosition(footballer.getPositionType());
            // Removes the job's own players so none of them can be picked as a substitute. For
            // example, job players 3 and 7 against a position list of 3, 5 and 9 leave 5 and 9.
            calledFromSameArea.removeAll(changedFootballerList);
            if (calledFromSameArea.size() > 0) {
                Footballer footballerReplace = getSustitutePlayer(job.getPlayersToBeSustituted(), calledFromSameArea);
                if (footballerReplace!=null) {
                    job.addChange(footballer.getId(), footballerReplace.getId());
                    return true;
                }
            }
            return false;
        } else if (StatusType.IDLE != footballer.getStatusType()) {
            canPlayedWork = false;
        }
        return canPlayedWork;
    }

    private Footballer getSustitutePlayer(List<Integer> playersToBeSustituted, List<Footballer> calledFromSameArea) {
        for (Footballer footballer : calledFromSameArea) {
            boolean canIRelax = StatusType.IDLE == footballer.getStatusType();
            boolean isNotAlreadySustited = !playersToBeSustituted.contains(footballer.getId());
            // Returns the first idle candidate in list order whose id is not already in the job's
            // players-to-be-substituted list, or null if there is none.
            if (canIRelax && isNotAlreadySustited) return footballer;
        }
        return null;
    }
}
