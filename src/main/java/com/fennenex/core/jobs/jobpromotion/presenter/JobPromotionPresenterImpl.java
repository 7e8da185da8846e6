/*
 * Fills the job promotion screen from a Job: the background, the finance employee's image, the
 * texts, up to three roster players and up to two bonuses. initialize must run first, because it
 * casts the base view that every other method uses. The promote button opens the job areas screen.
 * Once the job's status is finished, the button instead runs FinishJob to collect the job. Its
 * callback then swaps in the manager's current job and refreshes the button label.
 */
package com.fennenex.core.jobs.jobpromotion.presenter;

import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.jobs.jobpromotion.interactor.FinishJob;
import com.fennenex.core.jobs.jobpromotion.interactor.FinishJobImpl;
import com.fennenex.core.jobs.jobselector.model.BonusData;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobStatus;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import java.util.List;

public class JobPromotionPresenterImpl extends BasePresenterImpl implements JobPromotionPresenter, FinishJob.Callback{
    private JobPromotionView view;
    private EmployeeManager employeeManager;
    /**
     * After a finish succeeds this is replaced with the manager's current job, so later clicks and
     * the button label follow the new job.
     */
    private Job job;

    public JobPromotionPresenterImpl(EmployeeManager employeeManager, Job job) {
        this.employeeManager = employeeManager;
        this.job = job;
    }

    @Override
    public void initialize() {
        view = (JobPromotionView)super.view;
        loadResources();
        loadTexts();
        loadJobBanner();
    }

    /**
     * The three slots are shown and emptied before loading, so a player missing from the roster
     * leaves a blank slot instead of a stale image.
     */
    private void loadJobBanner() {
        view.hideWorldImage();
        view.hideBonusDescription();

        showPlayers();
        clearPlayers();
        loadPlayers(job.getPlayers());
        view.setDescription(job.getName());
        loadBonus(job.getBonus());
    }

    /**
     * Only the first two bonuses are used: with one bonus, slot two gets null and is hidden, and
     * with none, both slots are hidden.
     */
    private void loadBonus(List<BonusData> bonusDatas) {
        int length = bonusDatas.size();
        BonusData bonusDataOne = null;
        BonusData bonusDataTwo = null;

        if(length > 0){
            bonusDataOne = bonusDatas.get(0);
        }
        if(length > 1){
            bonusDataTwo = bonusDatas.get(1);
        }

        loadBonusOne(bonusDataOne);
        loadBonusTwo(bonusDataTwo);
    }

    private void loadBonusOne(BonusData bonusData) {
        if(bonusData == null){
            view.hideBonusOne();
            return;
        }

        // Type 2 bonuses carry a number in their name, which is parsed and formatted; a name that
        // is not an integer throws NumberFormatException here.
        if(bonusData.getType() == 2){
            int number = Integer.parseInt(bonusData.getName());
            view.setJobBonusOneText(Functions.formatNumber(number));
        }else{
            view.setJobBonusOneText(bonusData.getName());
        }
        view.showBonusOne();
        view.setBonusOneImage(bonusData.getImageUri());

    }

    private void loadBonusTwo(BonusData bonusData) {
        if(bonusData == null){
            view.hideBonusTwo();
            return;
        }

        // The same type 2 rule as slot one applies, so the name is parsed as a number before
        // formatting.
        if(bonusData.getType() == 2){
            int number = Integer.parseInt(bonusData.getName());
            view.setBonusTwoText(Functions.formatNumber(number));
        }else{
            view.setBonusTwoText(bonusData.getName());
        }
        view.showBonusTwo();
        view.setBonusTwoImage(bonusData.getImageUri());
    }

    /**
     * The list index picks the slot, so players after the third match no case and are skipped.
     */
    private void loadPlayers(List<Integer> players) {
        for(int index = 0; index < players.size(); ++index){
            int playerId = players.get(index);
            Footballer footballer = UserManager.getInstance()
                    .getUser().getRoster().getFootballerById(playerId);

            // An id that is not in the user's roster leaves its slot cleared, and later players
            // still keep their own index.
            if(footballer == null){
                continue;
            }

            // The slot's planet colour comes from the footballer's planet id, looked up through
            // the configured planets manager.
            int color = Config.planetsManager
                    .getPlanet(footballer.getPlanetId()).getColor();

            switch (index){
                case 0:
                    view.clearPlayerOneBackground();
                    view.setPlayerOneImage(footballer);
                    view.setPlayerOnePlanetColor(color);
                    break;
                case 1:
                    view.clearPlayerTwoBackground();
                    view.setPlayerTwoImage(footballer);
                    view.setPlayerTwoPlanetColor(color);
                    break;
                case 2:
                    view.clearPlayerThreeBackground();
                    view.setPlayerThreeImage(footballer);
                    view.setPlayerThreePlanetColor(color);
                    break;
            }
        }
    }

    private void clearPlayers() {
        view.clearPlayerOne();
        view.clearPlayerTwo();
        view.clearPlayerThree();
    }

    private void showPlayers(){
        view.showPlayerOne();
        view.showPlayerTwo();
        view.showPlayerThree();
    }

    private void loadTexts() {
        view.setBalloonText(Lang.get("trabajos", "promociona_trabajo"));
        view.setGoodJobText(Lang.get("alertas", "buen_trabajo"));
        view.setJobBannerTitle(Lang.get("comun", "trabajo"));
        view.setSectionTitle(Lang.get("seccion", "trabajos"));
        updatePromoteButtonText();
    }

    /**
     * The label reads the collect text only while the job status is JOB_FINISHED; every other
     * status gets the promote text.
     */
    private void updatePromoteButtonText() {
        String text = Lang.get("comun", "promocionar");
        if(JobStatus.JOB_FINISHED == job.getStatus()){
            text = Lang.get("comun", "recoger");
        }
        view.setPromoteText(text);
    }

    private void loadResources() {
        loadBackground();
        loadEmployee();
        view.setPromotionButtonTint();
    }

    private void loadEmployee() {
        Employee employeeFinance = employeeManager.getFinance();
        String url = employeeFinance.getImageUrlForPose(2);
        view.setEmployeeImage(url);
    }

    private void loadBackground() {
        // The file name is built from the job's image id, so an id of "x" gives jobs_bg_x.jpg,
        // which is resolved through the CDN config.
        String url = Config.cdn.getUrl("jobs_bg_"+ job.getIdNameImage() +".jpg");
        view.setBackgroundImage(url);
    }

    @Override
    public void onPromoteClick() {
        // A finished job is collected on the server; any other status closes this screen and opens
        // the job areas for the same job.
        boolean isFinished = JobStatus.JOB_FINISHED == job.getStatus();
        if(isFinished){
            finishJob();
        }else{
            view.closeFragment();
            view.launchJobAreas(job);
        }
    }

    private void finishJob() {
        // The loading indicator stays up until onJobFinished hides it.
        view.showLoading();
        // A new interactor is created per click, and this presenter is its callback.
        new FinishJobImpl().execute(this);
    }

    @Override
    public void onJobFinished(JobsManager jobsManager) {
        view.hideLoading();
        // The label is then recomputed from the new job's status, so it can switch back from
        // collect to promote.
        job = jobsManager.getCurrentJob();
        updatePromoteButtonText();
    }
}
