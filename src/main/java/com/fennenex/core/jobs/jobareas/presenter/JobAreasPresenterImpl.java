/*
 * Drives the screen where the player picks promotion areas for a job and then collects their
 * gifts. initialize fills the view from the job's area manager and from the selection saved in
 * shared preferences. Once the selected count reaches the finance employee's maximum, the collect
 * button shows and unselected areas lock. The first collect tap runs CollectGiftsImpl. Its
 * callback stores the returned JobsManager, clears the saved selection, animates money gifts and
 * reveals the unpicked areas, so the next tap closes the screen and opens the jobs list.
 */
package com.fennenex.core.jobs.jobareas.presenter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.jobs.jobareas.interactor.CollectGifts;
import com.fennenex.core.jobs.jobareas.interactor.CollectGiftsImpl;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobArea;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.employees.FinanceEmployee;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.view.gifts.model.GiftType;

import java.util.List;

public class JobAreasPresenterImpl extends BasePresenterImpl implements JobAreasPresenter, CollectGifts.Callback {
    private Job job;
    private EmployeeManager employeeManager;
    /**
     * Switches onCollectClick from starting the request to leaving the screen, and is set only in
     * onCollectedGifts.
     */
    private boolean areGiftsCollected;
    private JobAreasView view;
    private JobsManager jobsManager;

    public JobAreasPresenterImpl(EmployeeManager employeeManager, Job job) {
        this.employeeManager = employeeManager;
        this.job = job;
        areGiftsCollected = false;
    }

    @Override
    public void initialize() {
        // The base class holds the view untyped. It must be attached before initialize, because
        // loadAreas reads preferences through its context.
        view = (JobAreasView) super.view;

        loadResources();
        loadTexts();
        // Restores the saved selection before the count checks below, so areas picked on an
        // earlier visit animate again and can already reach the maximum.
        setupAreas();
        view.hideCollectButton();
        if (job.getJobAreaManager().getSeletecAreasCount() > 0) {
            animateSelectedAreas();
        }
        checkMaxAreasSelected();
    }

    private void setupAreas() {
        loadAreas();

        // Positions sent to the view match indexes in the manager's list, and the lock, animation
        // and reveal loops rely on the same indexes.
        for (int i = 0; i < job.getJobAreaManager().getAreasCount(); i++) {
            JobArea area = job.getJobAreaManager().getAreas().get(i);
            view.setArea(i, area);
        }
    }

    private void checkMaxAreasSelected() {
        if (!hasToShowCollectButton()) {
            return;
        }

        view.showCollectButton();
        lockUnselectedAreas();
    }

    private boolean hasToShowCollectButton() {
        FinanceEmployee financeEmployee = (FinanceEmployee) employeeManager.getFinance();
        // For example, with a maximum of 3 areas the button shows once 3 or more are selected, and
        // a maximum of 0 shows it at once.
        return job.getJobAreaManager().getSeletecAreasCount() >= financeEmployee.getHabilidades().getMaxAreas();
    }

    private void lockUnselectedAreas() {
        List<JobArea> areas = job.getJobAreaManager().getAreas();
        for (int i = 0; i < areas.size(); i++) {
            JobArea area = areas.get(i);
            if (!area.isSelected()) {
                view.lockArea(i);
            }
        }
    }

    private void animateSelectedAreas() {
        List<JobArea> areas = job.getJobAreaManager().getAreas();
        for (int i = 0; i < areas.size(); i++) {
            JobArea area = areas.get(i);
            if (area.isSelected()) {
                view.startAreaAnimation(i);
            }
        }
    }

    private void loadAreas() {
        // Selection is stored per user, so the current user's id keys the load, and saveAreas and
        // clearSelectedAreas use the same preferences and id.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
        int userID = UserManager.getInstance().getUser().getId();

        job.getJobAreaManager().loadSelectedAreas(settings, userID);
    }

    private void loadTexts() {
        view.setBalloonText(Lang.get("trabajos", "elige_zona_promocion"));
        view.setCollectText(Lang.get("comun", "recoger"));
        view.setSectionTitle(Lang.get("seccion", "trabajos"));
    }

    private void loadResources() {
        loadBackground();
        loadEmployee();
        view.setCollectButtonTint();
    }

    private void loadEmployee() {
        Employee finance = employeeManager.getFinance();
        view.setEmployeeImage(finance.getImageUrlForPose(1));
    }

    private void loadBackground() {
        String imageUrl = Config.cdn.getUrl("jobs_bg_" + job.getIdNameImage() + ".jpg");
        view.setBackgroundImage(imageUrl);
    }

    @Override
    public void onAreaClick(int index) {
        view.startAreaAnimation(index);
    }

    @Override
    public void onAreaAnimationEnd() {
        if (hasToShowCollectButton()) {
            view.showCollectButton();
        }
    }

    private void saveAreas() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
        int userID = UserManager.getInstance().getUser().getId();
        job.getJobAreaManager().saveSelectedAreas(sharedPreferences, userID);
    }

    @Override
    public void onAreaAnimationStart() {
        // Persisting at animation start keeps the selection if the screen is left before
        // collecting.
        saveAreas();
        if (hasToShowCollectButton()) {
            lockUnselectedAreas();
        }
    }

    @Override
    public void onCollectClick() {
        // Second tap, after a successful collect: leave this screen and open the jobs list with
        // the returned JobsManager.
        if (areGiftsCollected) {
            view.closeFragment();
            view.launchJobs(jobsManager);
        } else {
            view.showLoading();
            // A new interactor is made for each tap, and the loading indicator stays until
            // onCollectedGifts arrives on the main thread.
            new CollectGiftsImpl().execute(job.getJobAreaManager().getAreas(), this);
        }
    }

    @Override
    public void onCollectedGifts(JobsManager jobsManager) {
        areGiftsCollected = true;
        this.jobsManager = jobsManager;
        view.hideLoading();
        // Removes this user's saved selection, so loadAreas on a later visit does not restore it.
        clearSelectedAreas();
        view.setCollectText(Lang.get("comun", "btn_aceptar"));

        animateSelectedGiftAreas();
        revealHiddenGift();
    }

    /**
     * Each area the player did not pick has its gift revealed, by list index.
     */
    private void revealHiddenGift() {
        List<JobArea> areas = job.getJobAreaManager().getAreas();
        for (int i = 0; i < areas.size(); i++) {
            JobArea area = areas.get(i);
            if (area.isSelected()) {
                continue;
            }
            view.revealHiddenGift(i);
        }
    }

    /**
     * Queues a gift icon for each selected area with a money bonus, then plays them together. For
     * example, selected bonuses 1 and 2 queue COINS and CASH and animate. Adding a selected type 4
     * still queues them but skips animateGifts, and other types are ignored.
     */
    private void animateSelectedGiftAreas() {
        List<JobArea> areas = job.getJobAreaManager().getAreas();
        boolean animateAreas = true;
        boolean hasGift = false;
        for (int i = 0; i < areas.size(); i++) {
            JobArea area = areas.get(i);
            if (!area.isSelected()) {
                continue;
            }

            // Bonus types: 1 coins, 2 cash, 4 blocks the gift animation
            int type = area.getBonus().getType();
            boolean isMoneyGift = (1 == type || 2 == type);

            if (isMoneyGift) {
                GiftType iconType = GiftType.CASH;
                switch (type) {
                    case 1:
                        iconType = GiftType.COINS;
                        break;
                    case 2:
                        iconType = GiftType.CASH;
                        break;
                }

                view.addGiftToAnimate(i, iconType);
                hasGift = true;
            } else if (4 == type) {
                animateAreas = false;
            }
        }

        // No animation runs when nothing was queued, or when any selected area had type 4.
        if (animateAreas && hasGift) {
            view.animateGifts();
        }
    }

    private void clearSelectedAreas() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
        int userID = UserManager.getInstance().getUser().getId();
        job.getJobAreaManager().clearSelectedAreas(settings, userID);
    }
}
