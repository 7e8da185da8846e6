/*
 * Finances screen fragment that shows friends, jobs and hire-employee buttons, an employee image
 * and a banner ad, with a presenter deciding button visibility, texts and where each click leads.
 * onActivityCreated wraps the inflated layout in a Views lookup, builds the presenter from
 * employeeManager, initialises it and then hooks click listeners. The presenter answers through
 * the FinancesView methods, which set texts and visibility or replace the current fragment with
 * jobs, job running, promotion, friends, hiring or tutorial screens. Bus events and unhiding the
 * fragment trigger refreshes.
 */
package com.fennenex.core.finances;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennenex.ads.model.AdLocation;
import com.fennenex.busevents.UpdateBanner;
import com.fennenex.busevents.finances.UpdateFinancesButtons;
import com.fennenex.busevents.finances.UpdateFinancesResources;
import com.fennenex.busevents.tutorial.OnTutorialFinished;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.finances.presenter.FinancesPresenter;
import com.fennenex.core.finances.presenter.FinancesPresenterImpl;
import com.fennenex.core.finances.presenter.FinancesView;
import com.fennenex.core.friends.host.Friends;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.jobs.jobpromotion.JobPromotion;
import com.fennenex.core.jobs.jobrunning.JobRunning;
import com.fennenex.core.jobs.jobselector.Jobs;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.core.jobs.jobvariablerunning.JobVariableRunning;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.view.FMBanner;
import com.fennenex.view.button.Button;

public class Finances extends CommonFragment implements FinancesView{
    private FinancesPresenter presenter;
    /**
     * Lookup over the fragment's root view, built in onActivityCreated; every widget access below
     * goes through it.
     */
    private Views vw;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.finanzas, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() returns the layout from onCreateView, so this must stay after that callback;
        // the presenter calls view methods that use vw during initialize.
        vw = new Views(getView());

        this.presenter = new FinancesPresenterImpl(employeeManager);

        presenter.setView(this);
        presenter.initialize();
        // Listeners are attached only after the presenter exists, since each forwards straight to
        // it.
        hookListeners();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the banner whenever the fragment is shown again; loadAd itself still skips while
        // a tutorial sequence is undone.
        if(!hidden){
            loadAd();
        }
    }

    /**
     * Three listeners, each forwarding a button click to the presenter with no logic here.
     */
    private void hookListeners(){
        hookFriendsListener();
        hookJobsButtonListener();
        hookHireEmployeeListener();
    }

    private void hookFriendsListener(){
        vw.get(R.id.finances_bt_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onFriendsButtonClick();
            }
        });
    }

    private void hookJobsButtonListener(){
        vw.get(R.id.finances_bt_jobs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onJobsButtonClick();
            }
        });
    }

    private void hookHireEmployeeListener(){
        vw.get(R.id.finances_bt_hire_employe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onHireEmployeeClicked();
            }
        });
    }

    @Override
    public void loadEmployeeImage(Employee employee) {
        // The employee image is left untouched while any tutorial sequence is undone; otherwise it
        // is made visible and downloaded.
        if(TutorialManager.getInstance().hasUndoneSequence())
            return;

        ImageView iv = (ImageView) vw.get(R.id.finanzas_iv_employee);
        iv.setVisibility(View.VISIBLE);
        ImageDownloaderProvider.get().setImageMainSectionEmployee(iv, employee, true);
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void launchTutorial(CommonFragment f) {
        miInterfaz.cambiarDeFragment(f);
    }

    /**
     * greenrobot EventBus calls onEvent methods on the posting thread for registered subscribers;
     * each one forwards to the presenter.
     */
    public void onEvent(UpdateFinancesButtons ufb) {
        // Guards against an event arriving before onActivityCreated creates the presenter.
        if(presenter != null)
            presenter.onEventUpdateFinancesButtons();
    }

    public void onEvent(UpdateFinancesResources ufr) {
        presenter.onEventUpdateFinancesResources();
    }

    public void onEvent(UpdateBanner ub) {
        presenter.onEventUpdateBanner();
    }

    @Override
    public void hideJobsButton() {
        vw.get(R.id.finances_bt_jobs).setVisibility(View.GONE);
    }

    @Override
    public void showJobsButton() {
        vw.get(R.id.finances_bt_jobs).setVisibility(View.VISIBLE);
    }

    @Override
    public void setJobsButtonText(String jobsButtonText) {
        ((com.fennenex.view.button.Button)vw.get(R.id.finances_bt_jobs)).setText(jobsButtonText);
    }

    @Override
    public void launchJobs(JobsManager jobsManager) {
        // Each launch method swaps the current fragment through miInterfaz for a new instance
        // built from the presenter's data.
        miInterfaz.cambiarDeFragment(Jobs.newInstance(jobsManager));
    }

    @Override
    public void launchJobRunning(Job job) {
        miInterfaz.cambiarDeFragment(JobRunning.newInstance(job));
    }

    @Override
    public void showHireEmployeeButton() {
        vw.get(R.id.finances_bt_hire_employe).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHireEmployeeButton() {
        vw.get(R.id.finances_bt_hire_employe).setVisibility(View.GONE);
    }

    @Override
    public void setHireEmployeeText(String hireEmployeeText) {
        ((com.fennenex.view.button.Button) vw.get(R.id.finances_bt_hire_employe)).setText(hireEmployeeText);
    }

    @Override
    public void launchHireEmployee() {
        HireEmployee hireEmployee = HireEmployee.newInstance(Integer.parseInt("2"));
        miInterfaz.cambiarDeFragment(hireEmployee, true);
    }

    @Override
    public void launchJobPromotion(Job job) {
        miInterfaz.cambiarDeFragment(JobPromotion.newInstance(job));
    }

    @Override
    public void launchJobVariableRunning(Job job) {
        miInterfaz.cambiarDeFragment(JobVariableRunning.newInstance(job));
    }

    /**
     * EventBus delivers this one on the main thread, so the presenter may touch views when the
     * tutorial finishes.
     */
    @Override
    public void onEventMainThread(final OnTutorialFinished onTutorialFinished) {
        this.presenter.onTutorialFinished();
    }

    @Override
    public void loadAd() {
        // No ad while a tutorial sequence is undone, and none when the layout has no adview.
        if(TutorialManager.getInstance().hasUndoneSequence())
            return;

        final FMBanner banner = (FMBanner) vw.get(R.id.adview);
        if(banner == null)
            return;

        banner.loadAd(AdLocation.FINANCES);
    }

    @Override
    public void setFriendsButtonText(String friendsButtonText) {
        ((com.fennenex.view.button.Button) vw.get(R.id.finances_bt_friends)).setText(friendsButtonText);
    }

    @Override
    public void launchFriends() {
        miInterfaz.cambiarDeFragment(Friends.newInstance());
    }

    @Override
    public void showFansBadgeIcon() {
    }

    @Override
    public void hideFansBadgeIcon() {
    }

    @Override
    public void setFansBadgeIconText(String fansBadgeIconText) {
    }
}
