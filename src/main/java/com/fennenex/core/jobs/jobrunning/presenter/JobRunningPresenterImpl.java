/*
 * Drives the screen for a job in progress: it fills the view from the Job, runs a once-per-second
 * countdown, and handles cancelling, paying coins to finish early and speeding the job up with a
 * rewarded video. initialize must run first, because it binds the typed view that every other
 * method uses. The countdown Timer only posts OnCountdownUpdated on the EventBus.
 * onCountdownUpdated refreshes the clock and the finish price, and at zero it marks the job
 * finished and opens the promotion screen. Cancel and finish each confirm in a dialog, then run a
 * new interactor whose callback closes this screen and opens the next.
 */
package com.fennenex.core.jobs.jobrunning.presenter;

import android.graphics.Color;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.FMAds;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.jobs.OnCountdownUpdated;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.compat.Compatibility;
import com.fennenex.core.dialogs.dialogbuilder.JobAccelerationBuilder;
import com.fennenex.core.jobs.base.interactor.AccelerateJob;
import com.fennenex.core.jobs.base.interactor.AccelerateJobImpl;
import com.fennenex.core.jobs.base.interactor.AccelerateJobRegisterOptinVideoReward;
import com.fennenex.core.jobs.base.interactor.AccelerateJobRegisterOptinVideoRewardImpl;
import com.fennenex.core.jobs.jobrunning.interactor.BuyJob;
import com.fennenex.core.jobs.jobrunning.interactor.BuyJobImpl;
import com.fennenex.core.jobs.jobrunning.interactor.CancelJob;
import com.fennenex.core.jobs.jobrunning.interactor.CancelJobImpl;
import com.fennenex.core.jobs.jobselector.model.BonusData;
import com.fennenex.core.jobs.jobselector.model.Equipment;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobStatus;
import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class JobRunningPresenterImpl extends BasePresenterImpl implements JobRunningPresenter,
        CancelJob.Callback, BuyJob.Callback, VideoCallback,
        JobAccelerationBuilder.Callback, AccelerateJobRegisterOptinVideoReward.Callback,
        AccelerateJob.Callback {
    private JobRunningView view;
    private Job job;
    /**
     * Only one Timer is live at a time, because loadCountdown cancels the previous one before
     * scheduling a new one.
     */
    private Timer timer;
    private int personalizedColor;
    private FMAds mainAds;
    /**
     * Created once in the constructor and reused for every acceleration, unlike the cancel and buy
     * interactors, which are created per request.
     */
    private AccelerateJobRegisterOptinVideoReward accelerateJobRegisterOptinVideoReward;
    private AccelerateJob accelerateJob;

    public JobRunningPresenterImpl(Job job, FMAds mainAds) {
        this.job = job;
        this.mainAds = mainAds;
        accelerateJob = new AccelerateJobImpl();
        accelerateJobRegisterOptinVideoReward = new AccelerateJobRegisterOptinVideoRewardImpl();
    }

    @Override
    public void initialize() {
        // Caches super.view with its concrete type; every later call that touches the view depends
        // on this assignment.
        view = (JobRunningView) super.view;
        personalizedColor = Functions.getPersonalizedColor();
        loadResources();
        loadTexts();
        loadPlayers();
        loadCountdown();
        loadBonus();
        // Sets the finish price here, so it shows without waiting for the first countdown event to
        // be handled.
        updateFinishWorth();
        loadVideoReward();
    }

    private void loadVideoReward() {
        // The acceleration offer appears only on the first visit, and only when ad capping allows
        // a JOBS_ACCEL video.
        if(view.isFirstTime() && AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.JOBS_ACCEL)) {
            view.showAccelerateJobDialog(this, job);
        }
    }

    private void loadResources() {
        loadBackground();
        view.setCancelButtonTint();
        view.setOkButtonTint();
        // Jobs of type FOUR cannot be finished early: the button is hidden here, and
        // updateFinishWorth skips them as well.
        if(JobType.FOUR.equals(job.getType())) {
            view.hideFinishButton();
        }
    }

    private void loadBonus() {
        // At most two bonuses are displayed; entries past index 1 are ignored, and an empty list
        // shows none.
        int size = job.getBonus().size();
        if(size >= 1) {
            loadBonusOne();
        }
        if(size >= 2) {
            loadBonusTwo();
        }
    }

    private void loadBonusTwo() {
        // bonus type 4 is equipment
        if(4 == job.getBonus().get(1).getType()) {
            view.inflateBonusEquipment();
            loadEquipmentBonus(1);
        } else {
            view.inflateBonusNotEquipment();
            loadNotEquipmentBonus(1);
        }
    }

    private void loadBonusOne() {
        // bonus type 4 is equipment
        if(4 == job.getBonus().get(0).getType()) {
            view.inflateBonusEquipment();
            loadEquipmentBonus(0);
        } else {
            view.inflateBonusNotEquipment();
            loadNotEquipmentBonus(0);
        }
    }

    private void loadNotEquipmentBonus(int i) {
        // Index 0 is the first bonus, so its leading plus sign is hidden; index 1 shows the plus
        // between the two bonuses.
        if(i == 0) {
            view.hideBonusNotEquipmentPlus(i);
        } else {
            view.showBonusNotEquipmentPlus(i);
        }
        BonusData bonusData = job.getBonus().get(i);
        // The bonus name holds the numeric amount; a non-numeric name throws NumberFormatException
        // out of initialize.
        view.setNotEquipmentValue(i, Functions.formatNumber(Integer.parseInt(bonusData.getName())));
        view.setNotEquipmentImage(i, bonusData.getImageUri());
        view.setNotEquipmentValueColor(i, Color.WHITE);
    }

    private void loadEquipmentBonus(int i) {
        if(i == 0) {
            view.hideBonusEquipmentPlus(i);
        } else {
            view.showBonusEquipmentPlus(i);
        }
        // Relies on each type-4 bonus being an Equipment instance, or the cast throws
        // ClassCastException.
        Equipment equipment = (Equipment) job.getBonus().get(i);
        view.setEquipmentImage(i, equipment.getImageUri());
        view.setEquipmentName(i, equipment.getName());
        // Team value and matches count are both shown with a leading plus sign.
        view.setEquipmentTeamValue(i, "+" + Functions.formatNumber(equipment.getTeamValue()));
        view.setEquipmentTeamValueColor(i, personalizedColor);
        view.setEquipmentMatchesCount(i, "+" + Functions.formatNumber(equipment.getMatchesCount()) + " " + Lang.get("comun", "partidos"));
        view.setEquipmentPositionImage(i, Functions.getIdImgPosJugador(equipment.getPosition()));
        view.setEquipmentMatchesCountColor(i, Color.WHITE);
    }

    private void loadCountdown() {
        cancelTimer();
        timer = new Timer();
        // Delay 0 and period 1000 ms: the first tick fires at once and then once a second on the
        // Timer's own thread. The task only posts an event and never touches the view.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new OnCountdownUpdated());
            }
        }, 0, 1000);
    }

    @Override
    public void onCountdownUpdated() {
        // Negative remaining time is clamped to zero, so the clock never shows a negative value.
        int time = job.getTimeToFinish();
        if(time <= 0) {
            time = 0;
        }
        view.setCountdown(Functions.getFormattedTextFromSecsChrono(time));
        updateFinishWorth();
        // At zero the timer stops first, so no more ticks arrive while the screen closes and the
        // promotion for this job opens.
        if(time <= 0) {
            cancelTimer();
            job.setStatus(JobStatus.JOB_FINISHED);
            view.closeFragment();
            view.launchJobPromotion(job);
        }
    }

    private void cancelTimer() {
        // timer is null until loadCountdown first runs; cancelling an already cancelled Timer has
        // no effect, so repeated calls are allowed.
        if(timer != null) {
            timer.cancel();
        }
    }

    private void loadPlayers() {
        // All three slots are hidden first, so any slot beyond the size of the player list stays
        // hidden.
        hideAllPlayers();
        List<Integer> playersIds = job.getPlayers();
        int size = playersIds.size();
        if(size >= 1) {
            int id = playersIds.get(0);
            // Each player id is resolved against the current user's roster.
            Footballer footballer = UserManager.getInstance().getUser().getRoster().getFootballerById(id);
            loadFirstPlayer(footballer);
        }
        if(size >= 2) {
            int id = playersIds.get(1);
            Footballer footballer = UserManager.getInstance().getUser().getRoster().getFootballerById(id);
            loadSecondPlayer(footballer);
        }
        if(size >= 3) {
            int id = playersIds.get(2);
            Footballer footballer = UserManager.getInstance().getUser().getRoster().getFootballerById(id);
            loadThirdPlayer(footballer);
        }
    }

    private void loadSecondPlayer(Footballer footballer) {
        view.showSecondPlayer();
        view.setSecondPlayer(footballer);
        view.setSecondPlayerName(footballer.getNickname());
        // The planet's image key is turned into an integer image id through
        // PlanetImageCacheSingleton.
        String key = Config.planetsManager.getPlanet(footballer.getPlanetId()).getPlanetImage().get();
        int imageId = PlanetImageCacheSingleton.getInstance().get(key);
        view.setSecondPlayerPlanetImage(imageId);
    }

    private void loadThirdPlayer(Footballer footballer) {
        view.showThirdPlayer();
        view.setThirdPlayer(footballer);
        view.setThirdPlayerName(footballer.getNickname());
        String key = Config.planetsManager.getPlanet(footballer.getPlanetId()).getPlanetImage().get();
        int imageId = PlanetImageCacheSingleton.getInstance().get(key);
        view.setThirdPlayerPlanetImage(imageId);
    }

    private void loadFirstPlayer(Footballer footballer) {
        view.showFirstPlayer();
        view.setFirstPlayer(footballer);
        view.setFirstPlayerName(footballer.getNickname());
        String key = Config.planetsManager.getPlanet(footballer.getPlanetId()).getPlanetImage().get();
        int imageId = PlanetImageCacheSingleton.getInstance().get(key);
        view.setFirstPlayerPlanetImage(imageId);
    }

    private void hideAllPlayers() {
        view.hideFirstPlayer();
        view.hideSecondPlayer();
        view.hideThirdPlayer();
    }

    private void loadTexts() {
        view.setSectionTitle(Lang.get("seccion", "trabajos"));
        view.setJobTitle(job.getName());
        view.setRewardTitle(Lang.get("trabajos", "recompensa_terminar"));
        view.setCancelButtonText(Lang.get("comun", "btn_cancelar"));
        view.setOkButtonText(Lang.get("trabajos", "confirmar_finaliza_titulo"));
    }

    private void loadBackground() {
        // Example: an image name of X gives the CDN file jobs_bg_X.jpg.
        String url = Config.cdn.getUrl("jobs_bg_" + job.getIdNameImage()+".jpg");
        view.setBackgroundImage(url);
    }

    @Override
    public void onDestroyView() {
        // Stops the ticking before the view is torn down.
        cancelTimer();
        super.onDestroyView();
    }

    private void updateFinishWorth() {
        if(JobType.FOUR.equals(job.getType())) {
            return;
        }
        int coins = getFinishWorth();
        view.setFinishWorthText(Functions.formatNumber(coins));
    }

    private int getFinishWorth() {
        int seconds = job.getTimeToFinish();
        int divisor = job.getDivisor();
        // Example: 125 seconds with divisor 60 gives floor(2.08) = 2 coins; 30 seconds gives 0,
        // which is raised to the minimum of 1.
        int coins = (int) Math.floor(seconds/(float)divisor);
        return coins >= 1 ? coins : 1;
    }

    @Override
    public void onCancelClick() {
        String title = Lang.get("trabajos", "confirmar_cancela_titulo");
        String message = Lang.get("trabajos", "confirmar_cancela_desc");
        view.showCancelDialog(title, message);
    }

    @Override
    public void onCancelDialogConfirmClick() {
        view.hideCancelDialog();
        cancelJob();
    }

    private void cancelJob() {
        view.showLoading();
        // Creates a new interactor per request; its result returns through onJobCancelled on this
        // presenter.
        new CancelJobImpl().execute(this);
    }

    @Override
    public void onJobCancelled(JobsManager manager) {
        // Only the cancel path posts this notification cancel; the buy path does not.
        unsetJobAlarm();
        view.hideLoading();
        view.closeFragment();
        view.launchJobs(manager);
    }

    private void unsetJobAlarm() {
        // notification key: "<type>#<userId>"
        String key = String.format("%s#%s",
                7,
                UserManager.getInstance().getUser().getId());
        // The event carries no payload and is marked hasToCancel.
        UpdateUserNotifications event = new UpdateUserNotifications(key, null, "");
        event.setHasToCancel(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFinishClick() {
        int coins = getFinishWorth();
        // The price is recomputed at click time from the remaining seconds, so it matches the
        // countdown at that moment.
        boolean hasEnough = UserManager.getInstance().getUser().getCoins() >= coins;
        if(!hasEnough) {
            view.showErrorNoCoins();
            return;
        }
        String title = Lang.get("trabajos", "confirmar_finaliza_titulo");
        // The $$$ placeholder in the localized text is replaced with the formatted coin price.
        String message = Lang.get("trabajos", "confirmar_finaliza_desc").replace("$$$",
                Functions.formatNumber(coins));
        view.showFinishDialog(title, message);
    }

    @Override
    public void onFinishDialogConfirmClick() {
        view.hideFinishDialog();
        buyJob();
    }

    private void buyJob() {
        view.showLoading();
        new BuyJobImpl().execute(this);
    }

    @Override
    public void onJobBuyed(JobsManager manager) {
        view.hideLoading();
        view.closeFragment();
        // Opens the promotion for the server's current job, not for the local job field.
        view.launchJobPromotion(manager.getCurrentJob());
    }

    @Override
    public void onAccelerateJobRegisterOptinVideoReward(JSONObject response) {
        // Second step of acceleration: once the video reward is registered, the job itself is sped
        // up, and the answer arrives in onAccelerateJob.
        accelerateJob.execute(this);
    }

    @Override
    public void onVideoLoaded() {}

    @Override
    public void onReward(VideoLocation videoLocation, String label, MetricData metricData) {
        // Detaches from the ads before registering the reward, which is tagged with the job's
        // image name.
        mainAds.detachVideoCallback(this);
        accelerateJobRegisterOptinVideoReward.execute(metricData, this, job.getIdNameImage());
    }

    @Override
    public void onError() {
        // A failed video ends the flow: detach, stop the loading indicator and show the video
        // error dialog.
        mainAds.detachVideoCallback(this);
        view.hideLoading();
        view.showVideoErrorDialog(Lang.get("shieldcash", "videos_no_disponibles"));
    }

    @Override
    public void onJobAccelerationAcceptClick() {
        view.showLoading();
        // Debuggable builds skip the ad and register a reward straight away with hand-built
        // metrics. Other builds attach and load a real JOBS_ACCEL video, then continue in onReward
        // or onError.
        if(Compatibility.debuggable) {
            MetricData metricData = new MetricData();
            metricData.setAdType("videos");
            metricData.setNetwork("appodeal");
            metricData.setThirdPartyNetwork("appodeal");
            metricData.setPlacement(VideoLocation.JOBS_ACCEL.name().toLowerCase());
            accelerateJobRegisterOptinVideoReward.execute(metricData, this, job.getIdNameImage());
        } else {
            mainAds.attachVideoCallback(this);
            mainAds.loadVideo(VideoLocation.JOBS_ACCEL, this);
        }
    }

    @Override
    public void onAccelerateJob(JSONObject response) {
        // Replaces the local job with the server's updated copy and restarts the countdown from
        // it; players and bonuses are not reloaded.
        job = new Job(Data.getInstance(response).getJSONObject("Jobs").toJSONObject());
        loadCountdown();
        view.hideLoading();
    }

    @Override
    public void onError(JSONException e) {
        // The exception text is shown only in debuggable builds; the loading indicator is hidden
        // in every case.
        if(Compatibility.debuggable) {
            view.showInfoDialog(e.getMessage());
        }
        view.hideLoading();
    }
}
