/*
 * Presenter that fills the finances screen and routes its buttons. On initialize it loads the
 * employee image, the button texts, the button visibility from the user's Finances section flags,
 * and an ad, then opens a tutorial if one is pending. A jobs click shows loading and runs
 * GetDataImpl with this presenter as the callback. onRefreshedData then opens one job screen or
 * the job list, depending on the JobsManager it receives. Every handler uses the cast view field,
 * so initialize must run before any of them.
 */
package com.fennenex.core.finances.presenter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.jobs.jobselector.interactor.GetData;
import com.fennenex.core.jobs.jobselector.interactor.GetDataImpl;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.user.UserManager;
import com.fennenex.data.user.model.sections.Finances;
import com.fennenex.presenter.BasePresenterImpl;

public class FinancesPresenterImpl extends BasePresenterImpl implements FinancesPresenter, GetData.Callback {

    /**
     * Null until initialize casts the base view into it.
     */
    private FinancesView view;
    private EmployeeManager employeeManager;

    public FinancesPresenterImpl(EmployeeManager employeeManager) {
        this.employeeManager = employeeManager;
    }

    @Override
    public void initialize() {
        // Throws ClassCastException if the base view does not implement FinancesView.
        this.view = (FinancesView) super.view;

        loadEmployeeImage();
        loadTexts();
        onEventUpdateFinancesButtons();
        view.loadAd();
        // Runs after the texts, buttons and ad are set.
        loadTutorial();
    }

    private void loadTexts() {
        view.setFriendsButtonText(Lang.get("seccion", "amigos"));
        view.setJobsButtonText(Lang.get("seccion", "trabajos"));
        view.setHireEmployeeText(Lang.get("seccion", "contratar_director"));
    }

    private void loadEmployeeImage() {
        final Employee employee = employeeManager.getFinance();
        view.loadEmployeeImage(employee);
    }

    private void loadTutorial() {
        boolean isTutorialShowing = TutorialManager.getInstance().hasLayerOnScreen();
        // Launches only when a sequence is undone and no tutorial layer is already on screen, so a
        // second tutorial fragment is not stacked over a visible one.
        if(TutorialManager.getInstance().hasUndoneSequence() && !isTutorialShowing) {
            CommonFragment tutorialFragment = TutorialManager.getInstance().getTutorialFragment();
            view.launchTutorial(tutorialFragment);
        }
    }

    @Override
    public void onEventUpdateFinancesButtons() {
        // The flags are read fresh from the current user on each call, so firing this event again
        // applies any changed section state.
        final Finances finances = UserManager.getInstance().getUser().getSections().getFinances();

        if (finances.isImproveEmployeEnable()) {
            view.showHireEmployeeButton();
        } else {
            view.hideHireEmployeeButton();
        }

        if (finances.isJobsEnable()) {
            view.showJobsButton();
        } else {
            view.hideJobsButton();
        }
    }

    @Override
    public void onEventUpdateFinancesResources() {
        loadEmployeeImage();
    }

    @Override
    public void onEventUpdateBanner() {
        view.loadAd();
    }

    @Override
    public void onJobsButtonClick() {
        // This loading indicator is hidden again at the start of onRefreshedData.
        view.showLoading();
        GetData getData = new GetDataImpl();
        // A new GetDataImpl is made per click; passing this presenter routes the result to
        // onRefreshedData.
        getData.execute(this);
    }

    @Override
    public void onHireEmployeeClicked() {
        view.launchHireEmployee();
    }

    @Override
    public void onRefreshedData(JobsManager jobsManager) {
        view.hideLoading();
        final int jobsCount = jobsManager.getJobsCount();
        // Exactly one job opens that job's own screen; any other count, including 0 or 3, opens
        // the jobs list.
        if (jobsCount == 1) {
            final Job currentJob = jobsManager.getCurrentJob();
            // A time to finish of 0 or less counts as completed; for example, -5 selects the
            // promotion screen.
            final boolean isCompleted = currentJob.getTimeToFinish() <= 0;
            // The type check comes before the completion check, so a THREE job opens the variable
            // running screen even when completed, and its selected areas are kept.
            if (JobType.THREE == currentJob.getType()) {
                view.launchJobVariableRunning(currentJob);
            } else if (isCompleted) {
                view.launchJobPromotion(currentJob);
            } else {
                // Stored area selections are cleared only on the running and list paths, before
                // the next screen opens.
                clearSelectedAreas(jobsManager);
                view.launchJobRunning(currentJob);
            }
        } else {
            clearSelectedAreas(jobsManager);
            view.launchJobs(jobsManager);
        }
    }

    /**
     * Requires getCurrentJob to return a job, including when called from the list branch.
     * Selections are cleared in the default shared preferences for the current user's id.
     */
    private void clearSelectedAreas(final JobsManager jobsManager) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
        final int userId = UserManager.getInstance().getUser().getId();
        jobsManager.getCurrentJob().getJobAreaManager().clearSelectedAreas(preferences, userId);
    }

    @Override
    public void onTutorialFinished() {
        // Reloads the employee image, as a resources update does.
        loadEmployeeImage();
    }

    @Override
    public void onFriendsButtonClick() {
        view.launchFriends();
    }

}
