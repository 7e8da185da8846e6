/*
 * Operations the finances presenter calls on its screen. They open the jobs, promotion, running,
 * variable running, hire, friends and tutorial screens; show or hide the hire and jobs buttons;
 * and load the employee image, the ad and the button texts. The three fans badge methods are never
 * called by FinancesPresenterImpl.
 */
package com.fennenex.core.finances.presenter;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.employees.Employee;
import com.fennenex.presenter.BaseView;

public interface FinancesView extends BaseView {
    void launchJobs(JobsManager jobsManager);

    void launchJobPromotion(Job job);

    void launchJobRunning(Job job);

    void launchHireEmployee();

    void hideHireEmployeeButton();

    void showHireEmployeeButton();

    void hideJobsButton();

    void showJobsButton();

    void loadEmployeeImage(Employee finance);

    void loadAd();

    void setHireEmployeeText(String s);

    void setJobsButtonText(String s);

    void setFriendsButtonText(String s);

    void launchTutorial(CommonFragment tutorialFragment);

    void launchJobVariableRunning(Job currentJob);

    void launchFriends();

    void setFansBadgeIconText(String s);

    void showFansBadgeIcon();

    void hideFansBadgeIcon();
}
