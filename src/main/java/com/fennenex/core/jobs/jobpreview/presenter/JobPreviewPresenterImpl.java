/*
 * Drives the job preview screen. initialize reads the user's roster and personalized color, then
 * fills the view with texts, images, the job's players, the required line-up swaps, up to two
 * bonuses and the video reward offer. On OK, when swaps exist, the called-up squad is saved with
 * them before DoJob runs; DoJob's callback schedules a finish notification and opens the
 * running-job screen. The video path goes through the VideoCallback methods to a server
 * registration, whose reply updates the shown duration or equipment team value. initialize must
 * run before any click handler.
 */
package com.fennenex.core.jobs.jobpreview.presenter;

import android.graphics.Color;
import android.util.SparseArray;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.jobs.jobpreview.interactor.ChangeAndSavePlayers;
import com.fennenex.core.jobs.jobpreview.interactor.ChangeAndSavePlayersImpl;
import com.fennenex.core.jobs.jobpreview.interactor.DoJob;
import com.fennenex.core.jobs.jobpreview.interactor.DoJobImpl;
import com.fennenex.core.jobs.jobpreview.interactor.JobRegisterOptinVideoReward;
import com.fennenex.core.jobs.jobpreview.interactor.JobRegisterOptinVideoRewardImpl;
import com.fennenex.core.jobs.jobselector.model.BonusData;
import com.fennenex.core.jobs.jobselector.model.Equipment;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows a fixed job before it starts: players, the line-up swaps it needs, bonuses and the opt-in
 * video reward. OK saves the swaps (when there are any) and then starts the job.
 */
public class JobPreviewPresenterImpl extends BasePresenterImpl implements JobPreviewPresenter,
        DoJob.Callback, ChangeAndSavePlayers.Callback, VideoCallback,
        JobRegisterOptinVideoReward.Callback {

    /**
     * Bonus type code of equipment.
     */
    private static final int EQUIPMENT_BONUS = 4;
    /**
     * Highlight color for values improved by the watched video; it is parsed once when the class
     * loads.
     */
    private static final int VIDEO_REWARD_COLOR = Color.parseColor("#F9CE4E");

    private EmployeeManager employeeManager;
    private Job job;
    /**
     * The base presenter's view cast to this screen's interface in initialize; it is null until
     * then.
     */
    private JobPreviewView view;
    /**
     * The user's roster, read once in initialize; every player id from the job is resolved against
     * it.
     */
    private Roster roster;
    /**
     * Accent color used for the close bar and for equipment team values.
     */
    private int personalizedColor;

    public JobPreviewPresenterImpl(EmployeeManager employeeManager, Job job) {
        this.employeeManager = employeeManager;
        this.job = job;
    }

    @Override
    public void initialize() {
        // Throws ClassCastException if the attached view does not implement JobPreviewView.
        view = (JobPreviewView) super.view;
        roster = UserManager.getInstance().getUser().getRoster();
        personalizedColor = Functions.getPersonalizedColor();

        // The roster and color set above must exist before these loaders run, because they read
        // both fields.
        loadTexts();
        loadResources();
        loadPlayers();
        loadChanges();
        loadBonus();
        loadVideoRewardButton();
    }

    private void loadTexts() {
        view.setJobTitle(job.getName());
        view.setDurationText(Lang.get("subasta", "duracion"));
        view.setDurationValueText(Functions.getFormattedTextFromSecs(job.getDuration()));
        view.setPlayersText(Lang.get("trabajos", "jugadores"));
        view.setRewardText(Lang.get("comun", "recompensa"));
        view.setCancelButtonText(Lang.get("comun", "btn_cancelar"));
        view.setOkButtonText(Lang.get("trabajos", "do_job"));
        view.setExtraBonusText(Lang.get("video_reward", "extra_bonus"));
        view.setWatchVideoText(Lang.get("video_reward", "ver_video"));
    }

    private void loadResources() {
        view.setEmployeeImage(employeeManager.getFinance().getImageUrlForPose(1));
        // The background name comes from the job's image name; for example, the name "farm" gives
        // jobs_bg_farm.jpg.
        view.setBackgroundImage(Config.cdn.getUrl("jobs_bg_" + job.getIdNameImage() + ".jpg"));
        view.setCloseBarColor(personalizedColor);
        view.setCancelButtonTint();
        view.setOkButtonTint();
    }

    private void loadPlayers() {
        // All three slots start hidden and only those with an id are shown. A job with two players
        // leaves slot three hidden, and any id beyond the third is ignored.
        view.hidePlayerOne();
        view.hidePlayerTwo();
        view.hidePlayerThree();
        List<Integer> ids = job.getPlayers();
        if (ids.size() >= 1) {
            // The id must belong to the roster, because the returned footballer is used directly.
            Footballer footballer = roster.getFootballerById(ids.get(0));
            view.showPlayerOne();
            view.setPlayerOneImage(footballer);
            view.setPlayerOneName(footballer.getNickname());
            view.setPlayerOnePlanetImage(getPlanetImage(footballer));
        }
        if (ids.size() >= 2) {
            Footballer footballer = roster.getFootballerById(ids.get(1));
            view.showPlayerTwo();
            view.setPlayerTwoImage(footballer);
            view.setPlayerTwoName(footballer.getNickname());
            view.setPlayerTwoPlanetImage(getPlanetImage(footballer));
        }
        if (ids.size() >= 3) {
            Footballer footballer = roster.getFootballerById(ids.get(2));
            view.showPlayerThree();
            view.setPlayerThreeImage(footballer);
            view.setPlayerThreeName(footballer.getNickname());
            view.setPlayerThreePlanetImage(getPlanetImage(footballer));
        }
    }

    /**
     * Lined-up players of the job are swapped for idle players of the same position; each swap
     * fills one of the three change rows (lined-up player on the left, substitute on the right).
     */
    private void loadChanges() {
        SparseArray<Integer> changes = job.getChanges();
        // With no swaps, the basic container stays visible and the change rows are never touched.
        if (changes == null || changes.size() == 0) return;

        // The changes layout takes the place of the basic container, and every row starts hidden
        // so that only rows with a swap appear.
        view.hideBasicContainer();
        view.showChangesLayout();
        view.setChangeText(Lang.get("trabajos", "cambios"));
        view.hideFirstChangeRow();
        view.hideSecondChangeRow();
        view.hideThirdChangeRow();
        // Keys are lined-up player ids and values are substitute ids. At most three swaps are
        // shown, so with four swaps rows one to three are filled and the fourth swap is not
        // displayed.
        for (int i = 0; i < changes.size() && i < 3; i++) {
            Footballer linedUp = roster.getFootballerById(changes.keyAt(i));
            Footballer substitute = roster.getFootballerById(changes.valueAt(i));
            if (i == 0) loadFirstChange(linedUp, substitute);
            else if (i == 1) loadSecondChange(linedUp, substitute);
            else loadThirdChange(linedUp, substitute);
        }
    }

    /**
     * The three row loaders differ only in which row's view methods they call. Both players get
     * picture, name, planet, position image and formatted value; the icon is shown only for the
     * lined-up player.
     */
    private void loadFirstChange(Footballer linedUp, Footballer substitute) {
        view.showFirstChangeRow();
        view.setFirstChangeLinedUpPlayer(linedUp);
        view.setFirstChangeLinedUpName(linedUp.getNickname());
        view.setFirstChangePlanetImage(getPlanetImage(linedUp));
        view.setFirstChangeLinedUpPositionImage(Functions.getIdImgPosJugador(linedUp.getPositionType()));
        view.setFirstChangeLinedUpPlayerValue(Functions.formatNumber(linedUp.getPlayerValue()));
        view.showFirstChangeLinedUpicon();
        view.setFirstChangeSustitutePlayer(substitute);
        view.setFirstChangeSustituteName(substitute.getNickname());
        view.setFirstChangeSustitutePlanetImage(getPlanetImage(substitute));
        view.setFirstChangeSustitutePositionImage(Functions.getIdImgPosJugador(substitute.getPositionType()));
        view.setFirstChangeSustitutePlayerValue(Functions.formatNumber(substitute.getPlayerValue()));
        view.hideFirstChangeSustituteIcon();
    }

    private void loadSecondChange(Footballer linedUp, Footballer substitute) {
        view.showSecondChangeRow();
        view.setSecondChangeLinedUpPlayer(linedUp);
        view.setSecondChangeLinedUpName(linedUp.getNickname());
        view.setSecondChangeLineUpPlanetImage(getPlanetImage(linedUp));
        view.setSecondChangeLinedUpPositionImage(Functions.getIdImgPosJugador(linedUp.getPositionType()));
        view.setSecondChangeLinedUpPlayerValue(Functions.formatNumber(linedUp.getPlayerValue()));
        view.showSecondChangeLinedUpicon();
        view.setSecondChangeSustitutePlayer(substitute);
        view.setSecondChangeSustituteName(substitute.getNickname());
        view.setSecondChangeSustitutePlanetImage(getPlanetImage(substitute));
        view.setSecondChangeSustitutePositionImage(Functions.getIdImgPosJugador(substitute.getPositionType()));
        view.setSecondChangeSustitutePlayerValue(Functions.formatNumber(substitute.getPlayerValue()));
        view.hideSecondChangeSustituteIcon();
    }

    private void loadThirdChange(Footballer linedUp, Footballer substitute) {
        view.showThirdChangeRow();
        view.setThirdChangeLinedUpPlayer(linedUp);
        view.setThirdChangeLinedUpName(linedUp.getNickname());
        view.setThirdChangeLineUpPlanetImage(getPlanetImage(linedUp));
        view.setThirdChangeLinedUpPositionImage(Functions.getIdImgPosJugador(linedUp.getPositionType()));
        view.setThirdChangeLinedUpPlayerValue(Functions.formatNumber(linedUp.getPlayerValue()));
        view.showThirdChangeLinedUpicon();
        view.setThirdChangeSustitutePlayer(substitute);
        view.setThirdChangeSustituteName(substitute.getNickname());
        view.setThirdChangeSustitutePlanetImage(getPlanetImage(substitute));
        view.setThirdChangeSustitutePositionImage(Functions.getIdImgPosJugador(substitute.getPositionType()));
        view.setThirdChangeSustitutePlayerValue(Functions.formatNumber(substitute.getPlayerValue()));
        view.hideThirdChangeSustituteIcon();
    }

    /**
     * Resolves the footballer's planet to its image key, then maps that key through the planet
     * image cache to the int the view methods take. The planet must exist in the planets manager.
     */
    private int getPlanetImage(Footballer footballer) {
        String key = Config.planetsManager.getPlanet(footballer.getPlanetId()).getPlanetImage().get();
        return PlanetImageCacheSingleton.getInstance().get(key);
    }

    /**
     * At most two bonuses are shown, as on the running-job screen.
     */
    private void loadBonus() {
        // Each bonus inflates its own layout before its loader fills slot i. A job with three
        // bonuses shows only the first two.
        for (int i = 0; i < job.getBonus().size() && i < 2; i++) {
            if (isEquipment(i)) {
                view.inflateBonusEquipment();
                loadEquipmentBonus(i);
            } else {
                view.inflateBonusNotEquipment();
                loadNotEquipmentBonus(i);
            }
        }
    }

    private boolean isEquipment(int i) {
        // The size check makes isEquipment(0) return false for a job with no bonuses instead of
        // throwing, which loadVideoRewardButton and the reward callback rely on.
        return job.getBonus().size() > i && EQUIPMENT_BONUS == job.getBonus().get(i).getType();
    }

    private void loadNotEquipmentBonus(int i) {
        if (i == 0) view.hideBonusNotEquipmentPlus(i);
        else view.showBonusNotEquipmentPlus(i);
        BonusData bonusData = job.getBonus().get(i);
        view.setNotEquipmentValue(i, bonusData.getName());
        view.setNotEquipmentImage(i, bonusData.getImageUri());
        view.setNotEquipmentValueColor(i, Color.WHITE);
    }

    private void loadEquipmentBonus(int i) {
        if (i == 0) view.hideBonusEquipmentPlus(i);
        else view.showBonusEquipmentPlus(i);
        // The cast relies on every bonus with type code 4 being an Equipment instance.
        Equipment equipment = (Equipment) job.getBonus().get(i);
        view.setEquipmentImage(i, equipment.getImageUri());
        view.setEquipmentName(i, equipment.getName());
        view.setEquipmentTeamValue(i, "+" + Functions.formatNumber(equipment.getTeamValue()));
        view.setEquipmentTeamValueColor(i, personalizedColor);
        view.setEquipmentMatchesCount(i, "+" + Functions.formatNumber(equipment.getMatchesCount()) + " " + Lang.get("comun", "partidos"));
        view.setEquipmentMatchesCountColor(i, Color.WHITE);
        view.setEquipmentPositionImage(i, Functions.getIdImgPosJugador(equipment.getPosition()));
    }

    /**
     * A job whose first bonus is equipment offers more team value for the video; any other job
     * offers a shorter duration.
     */
    private void loadVideoRewardButton() {
        // When ad capping reports no video due for jobs, the button is hidden and no reward data
        // is read.
        if (!AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.JOBS)) {
            view.hideWatchVideoRewardButton();
            return;
        }
        view.showWatchVideoRewardButton();
        com.fennenex.ads.model.network.videorewardssections.Jobs jobsRewards = AdsManagerSingleton.getInstance()
                .getVideoRewards().getSections().getJobs();
        if (isEquipment(0)) {
            view.hideWatchVideoRewardTimeImage();
            view.showWatchVideoRewardEquipmentImage();
            view.setWatchVideoRewardEquipmentImage(job.getBonus().get(0).getImageUri());
            // Example: an extra bonus share of 0.25 is shown as "+25%".
            view.setWatchVideoRewardText("+" + Math.round(100 * jobsRewards.getExtraBonusPct()) + "%");
        } else {
            view.hideWatchVideoRewardEquipmentImage();
            view.showWatchVideoRewardTimeImage();
            // The time text contains a $$$ placeholder that receives the rounded percent; for
            // example, a save-time share of 0.3 becomes 30.
            view.setWatchVideoRewardText(Lang.get("video_reward", "time_off")
                    .replace("$$$", String.valueOf(Math.round(100 * jobsRewards.getSaveTimePct()))));
        }
    }

    @Override
    public void onCloseBarClick() {
        view.closeFragment();
    }

    /**
     * With swaps pending the line-up is saved first; the job starts in onRosterSaved.
     */
    @Override
    public void onOkClick() {
        // On success, onDoingJob hides this loading state, whichever branch below is taken.
        view.showLoading();
        SparseArray<Integer> changes = job.getChanges();
        if (changes != null && changes.size() > 0) {
            // The swaps are applied to every footballer currently called up, not only to the job's
            // players. onRosterSaved then starts the job.
            new ChangeAndSavePlayersImpl().execute(obtainCalledUpFootballers(), changes, this);
        } else {
            doJob();
        }
    }

    private List<Footballer> obtainCalledUpFootballers() {
        List<Footballer> calledUp = new ArrayList<>();
        // Filters the whole roster by isCalledUp; if nobody is called up, an empty list is passed
        // on.
        for (Footballer footballer : roster.getAllFootballers()) {
            if (footballer.isCalledUp()) calledUp.add(footballer);
        }
        return calledUp;
    }

    private void doJob() {
        DoJob interactor = new DoJobImpl();
        // Starts the job on the server by its type; the reply arrives in onDoingJob.
        interactor.execute(job.getType(), this);
    }

    @Override
    public void onRosterSaved() {
        doJob();
    }

    @Override
    public void onDoingJob(JobsManager jobs) {
        // The alarm uses the job as returned by the server, looked up by the same type, so its
        // time to finish reflects the started job.
        setJobAlarm(jobs.getJob(job.getType()));
        view.hideLoading();
        view.closeFragment();
        // The running screen receives the manager's current job, not the preview's own Job object.
        view.launchJobRunning(jobs.getCurrentJob());
    }

    /**
     * Same "job finished" notification as the variable job: tag "7#<user id>".
     */
    private void setJobAlarm(Job job) {
        Calendar calendar = Calendar.getInstance();
        // Example: 3600 seconds to finish schedules the notification one hour after the device's
        // current time.
        calendar.add(Calendar.SECOND, job.getTimeToFinish());
        // Example: user id 42 gives the tag "7#42".
        String tag = String.format("%s#%s", 7, UserManager.getInstance().getUser().getId());
        EventBus.getDefault().post(new UpdateUserNotifications(tag, calendar, Lang.get("notif_push", "trabajo_terminado")));
    }

    @Override
    public void onVideoRewardClick() {
        view.showLoading();
        // This presenter acts as the VideoCallback; onReward and onError detach it again.
        view.loadVideo(VideoLocation.JOBS, this);
    }

    @Override
    public void onReward(VideoLocation videoLocation, String s, MetricData metricData) {
        // Detaching first stops later video events from reaching this presenter while the reward
        // is registered.
        view.detachVideoCallback(this);
        JobRegisterOptinVideoReward interactor = new JobRegisterOptinVideoRewardImpl();
        // Registers the reward using the video's metric data and the job's image name; the reply
        // arrives in onJobRegisterOptinVideoReward.
        interactor.execute(metricData, this, job.getIdNameImage());
    }

    @Override
    public void onVideoLoaded() {
        // The button is removed as soon as the video loads, so the offer cannot be started twice
        // from this preview.
        view.hideWatchVideoRewardButton();
    }

    @Override
    public void onError() {
        view.detachVideoCallback(this);
        view.hideLoading();
        view.hideWatchVideoRewardButton();
        // After a failure the button also stays hidden, so this preview offers no retry.
        view.showInfoDialog(Lang.get("shieldcash", "videos_no_disponibles"));
    }

    /**
     * Shows what the video gave: the shorter duration, or the larger team value of the equipment.
     */
    @Override
    public void onJobRegisterOptinVideoReward(JSONObject body) {
        view.hideLoading();
        com.fennenex.ads.model.network.videorewardssections.Jobs jobsRewards = AdsManagerSingleton.getInstance()
                .getVideoRewards().getSections().getJobs();
        if (isEquipment(0)) {
            Equipment equipment = (Equipment) job.getBonus().get(0);
            // Example: a team value of 1000 with an extra bonus share of 0.2 becomes round(1000 ×
            // 1.2) = 1200, shown as +1200 in the highlight color in bonus slot 0 only.
            int teamValue = Math.round(equipment.getTeamValue() * (1 + jobsRewards.getExtraBonusPct()));
            view.setEquipmentTeamValue(0, "+" + Functions.formatNumber(teamValue));
            view.setEquipmentTeamValueColor(0, VIDEO_REWARD_COLOR);
        } else {
            // Example: 3600 s with a save-time share of 0.25 becomes round(3600 × 0.75) = 2700 s.
            // Only the shown text changes; job.getDuration() keeps its old value.
            int duration = Math.round(job.getDuration() * (1 - jobsRewards.getSaveTimePct()));
            view.setDurationValueText(Functions.getFormattedTextFromSecs(duration));
            view.setDurationValueTextColor(VIDEO_REWARD_COLOR);
        }
    }
}
