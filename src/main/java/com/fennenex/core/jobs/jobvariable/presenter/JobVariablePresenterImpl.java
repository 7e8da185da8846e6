/*
 * Drives the job duration screen. On initialize it fills the view. It turns seek bar progress into
 * a circle percentage, an hour count and a reward value, and starts the job through the DoJob
 * interactor. Both computations scale progress against the last entry of the job's stretch list.
 * The class is also the callback for the job start, for rewarded video events and for registering
 * the video reward. A successful start schedules a finish notification through EventBus and opens
 * the running screen, and a registered reward shows the shortened hours and locks the seek bar.
 */
package com.fennenex.core.jobs.jobvariable.presenter;

import android.graphics.Color;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.AdsManagerSingleton;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobpreview.interactor.DoJob;
import com.fennenex.core.jobs.jobpreview.interactor.DoJobImpl;
import com.fennenex.core.jobs.jobpreview.interactor.JobRegisterOptinVideoReward;
import com.fennenex.core.jobs.jobpreview.interactor.JobRegisterOptinVideoRewardImpl;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class JobVariablePresenterImpl extends BasePresenterImpl implements
        JobVariablePresenter, DoJob.Callback, VideoCallback,
        JobRegisterOptinVideoReward.Callback {

    private EmployeeManager employeeManager;
    private Job job;
    private JobVariableView view;
    /**
     * Raw seek bar progress, 0 until the first change; every value displayed on the screen is
     * derived from it.
     */
    private int progress;
    private int personalizedColor;
    /**
     * True while the user drags the seek bar, so an OK tap during a drag is ignored.
     */
    private boolean isDoVariableJobLocked;

    public JobVariablePresenterImpl(EmployeeManager employeeManager, Job job) {
        this.employeeManager = employeeManager;
        this.job = job;
        progress = 0;
        isDoVariableJobLocked = false;
    }

    @Override
    public void initialize() {
        // Requires setView to have been called; the base view is cast once and kept in this field.
        view = (JobVariableView) super.view;

        personalizedColor = Functions.getPersonalizedColor();

        // The stretch list goes to the seek bar first, before the texts and values that depend on
        // the same job.
        view.setSeekBarStretch(job.getStretch());

        loadTexts();
        loadResources();
        // With progress still at 0, these show 0 hours and a formatted zero reward until the bar
        // moves.
        updateDurationValue();
        updateRewardValue();
    }

    private void loadVideoRewardButton() {
        // The capping manager alone decides whether the video offer appears on the job screen.
        if (!AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.JOBS)) {
            view.hideWatchVideoRewardButton();
        } else {
            configureVideoRewardButton();
        }
    }

    private void configureVideoRewardButton() {
        view.showWatchVideoRewardButton();

        float saveTimePct = AdsManagerSingleton.getInstance()
                .getVideoRewards()
                .getSections()
                .getJobs()
                .getSaveTimePct();

        // saveTimePct is a fraction, so 0.25 becomes 25, which replaces the $$$ marker in the
        // translated text.
        int saveTimePctInt = Math.round(100 * saveTimePct);
        String videoRewardText = Lang.get("video_reward", "time_off")
                .replace("$$$", String.valueOf(saveTimePctInt));
        view.setWatchVideoRewardText(videoRewardText);
    }

    private void updateRewardValue() {
        // The reward shown is the raw progress itself, only formatted.
        String formattedProgress = Functions.formatNumber(progress);
        view.setRewardValue(formattedProgress);
    }

    private void updateDurationValue() {
        int time = getHours();
        String durationValue = time + " " + Lang.get("comun", "horas");
        view.setDurationValueText(durationValue);
    }

    private int getHours() {
        // Expects a non-empty stretch list and takes its last entry as the maximum; a maximum of 0
        // is treated as 1 to avoid dividing by zero.
        int lastPosition = job.getStretch().size() - 1;
        int maxStretch = job.getStretch().get(lastPosition);
        if (maxStretch == 0) {
            maxStretch = 1;
        }
        // Scales progress to a 0 to 10 hour range and truncates: progress 25 with maximum 50 gives
        // 250 / 50 = 5 hours, and progress 7 gives 1.4, shown as 1.
        return (int) ((progress * 10f) / maxStretch);
    }

    private void loadResources() {
        loadEmployeeImage();
        loadVideoRewardButton();
        view.setCloseBarColor(personalizedColor);
        view.setCancelButtonTint();
        view.setOkButtonTint();
        view.setSeekBarColor(personalizedColor);
        view.setRewardImage(R.drawable.ico_cash);
        view.hidePlusSymbolInBonus();
    }

    private void loadEmployeeImage() {
        String url = employeeManager.getFinance().getImageUrlForPose(1);
        view.setEmployeeImage(url);
    }

    private void loadTexts() {
        view.setAllPlayersText(Lang.get("trabajos", "all_team"));
        view.setDurationText(Lang.get("subasta", "duracion"));
        view.setBalloonText(Lang.get("trabajos", "info_slider"));
        view.setJobName(job.getName());
        view.setPromotionDurationText(Lang.get("trabajos", "elige_duracion"));
        view.setRewardText(Lang.get("comun", "recompensa"));
        view.setCancelButtonText(Lang.get("comun", "btn_cancelar"));
        view.setOkButtonText(Lang.get("trabajos", "do_job"));

        view.setExtraBonusText(Lang.get("video_reward", "extra_bonus"));
        view.setWatchVideoText(Lang.get("video_reward", "ver_video"));

    }

    @Override
    public void onSeekBarProgressChange(int newProgress, boolean fromUser) {
        progress = newProgress;
        int percentProgress = getPercentProgress(newProgress);
        view.setCircleProgress(percentProgress);
        updateDurationValue();
        updateRewardValue();
    }

    @Override
    public void onDoVariableJobClick() {

        // Taps made while the thumb is held do nothing.
        if (isDoVariableJobLocked)
            return;

        view.showLoading();

        DoJob interactor = new DoJobImpl();
        // The job starts with the seek bar's current stretch rather than the raw progress, and
        // this presenter receives onDoingJob.
        interactor.execute(JobType.THREE, view.getCurrentStretch(), this);

    }

    @Override
    public void onStartTrackingTouch() {
        isDoVariableJobLocked = true;
    }

    @Override
    public void onStopTrackingTouch() {
        isDoVariableJobLocked = false;
    }

    private int getPercentProgress(int progress) {

        int lastPosition = job.getStretch().size() - 1;
        int maxStretch = job.getStretch().get(lastPosition);
        if (maxStretch == 0) {
            maxStretch = 1;
        }
        // Uses the same maximum as getHours but scales to 100: progress 25 with maximum 50 gives
        // 50 percent for the circle.
        return (int) ((progress * 100f) / maxStretch);
    }

    @Override
    public void onCancelClick() {
        view.closeFragment();
    }

    @Override
    public void onDoingJob(JobsManager jobs) {
        // The alarm uses the manager's job of this screen's type, while the running screen gets
        // the manager's current job.
        Job job = jobs.getJob(this.job.getType());

        setJobAlarm(job);

        view.hideLoading();
        // This screen is closed before the running screen is launched in its place.
        view.closeFragment();

        Job currentJob = jobs.getCurrentJob();
        view.launchJobVariableRunning(currentJob);
    }

    private void setJobAlarm(Job job) {
        int jobTime = job.getTimeToFinish();
        String notificationText = Lang.get("notif_push", "trabajo_terminado");
        Calendar calendar = Calendar.getInstance();
        // The notification is due timeToFinish seconds from now.
        calendar.add(Calendar.SECOND, jobTime);

        int notificationId = 7;
        int userId = UserManager.getInstance().getUser().getId();
        // The tag joins the notification id and the user id, for example 7#42 for user 42.
        String tag = String.format("%s#%s", notificationId, userId);

        UpdateUserNotifications event = new UpdateUserNotifications(tag, calendar, notificationText);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onVideoRewardClick() {
        view.showLoading();
        view.loadVideo(VideoLocation.JOBS, this);
    }

    @Override
    public void onReward(VideoLocation videoLocation, String s, MetricData metricData) {
        // The callback is detached first so no further video events reach this presenter; then the
        // reward is registered with the metric data and the job's image name id.
        view.detachVideoCallback(this);
        JobRegisterOptinVideoReward interactor = new JobRegisterOptinVideoRewardImpl();
        interactor.execute(metricData, this, job.getIdNameImage());
    }

    @Override
    public void onVideoLoaded() {
        // Once a video has loaded, the button is hidden so it can't be tapped again.
        view.hideWatchVideoRewardButton();
    }

    @Override
    public void onError() {
        // Undoes what the video tap started: it detaches the callback, ends loading and removes
        // the offer before telling the user that no video is available.
        view.detachVideoCallback(this);
        view.hideLoading();
        view.hideWatchVideoRewardButton();
        view.showInfoDialog(Lang.get("shieldcash", "videos_no_disponibles"));
    }

    @Override
    public void onJobRegisterOptinVideoReward(JSONObject data) {
        view.hideLoading();

        int hours = getHours();

        float saveTimePct = AdsManagerSingleton.getInstance()
                .getVideoRewards()
                .getSections()
                .getJobs()
                .getSaveTimePct();

        // Current hours times the save fraction; for example, 5 hours at 0.5 gives 2.5.
        float saveTimeHours = hours * saveTimePct;

        String saveTimeHoursString;
        // Whole results print without decimals (4 hours at 0.5 gives 2); others print with one
        // decimal in the device locale, so 2.5 may show as 2,5.
        if (saveTimeHours % 1 == 0) {
            saveTimeHoursString = String.format(Locale.getDefault(), "%d", Math.round(saveTimeHours));
        } else {
            saveTimeHoursString = String.format(Locale.getDefault(), "%.1f", saveTimeHours);
        }

        String durationValue = saveTimeHoursString + " " + Lang.get("comun", "horas");
        view.setDurationValueText(durationValue);

        view.setDurationValueColor(Color.parseColor("#F9CE4E"));

        // The bar is locked so the duration that the reward was computed for can no longer change.
        view.blockSeekBar();
    }

}
