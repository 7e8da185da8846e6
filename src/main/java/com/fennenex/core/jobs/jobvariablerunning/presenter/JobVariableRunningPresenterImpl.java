/*
 * Drives a screen that shows one job either counting down or already finished. initialize takes
 * the view, fills the resources and texts, then branches on the job status. A finished job gets
 * the collect layout. Any other job gets the running layout, a staggered entrance animation, a
 * one-second Timer and possibly an acceleration offer. The Timer reads job.getTimeToFinish on the
 * main thread and swaps to the finished layout at zero. Cancel and collect run backend interactors
 * whose callbacks hide loading and pass a JobsManager to the view. Acceleration goes through a
 * rewarded video (or a hand-built metric in debuggable builds), registers the reward, then
 * replaces job and restarts the Timer.
 */
package com.fennenex.core.jobs.jobvariablerunning.presenter;

import android.view.ViewGroup;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.fmads.FMAds;
import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.compat.Compatibility;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.dialogbuilder.JobAccelerationBuilder;
import com.fennenex.core.jobs.base.interactor.AccelerateJob;
import com.fennenex.core.jobs.base.interactor.AccelerateJobImpl;
import com.fennenex.core.jobs.base.interactor.AccelerateJobRegisterOptinVideoReward;
import com.fennenex.core.jobs.base.interactor.AccelerateJobRegisterOptinVideoRewardImpl;
import com.fennenex.core.jobs.jobpromotion.interactor.FinishJob;
import com.fennenex.core.jobs.jobpromotion.interactor.FinishJobImpl;
import com.fennenex.core.jobs.jobrunning.interactor.CancelJob;
import com.fennenex.core.jobs.jobrunning.interactor.CancelJobImpl;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobStatus;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.MetricData;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter is the callback for every interactor and ad call it starts, so results arrive
 * through the overridden methods below. Two callbacks share the name onError: the one with no
 * arguments handles video failure, the other takes a JSONException.
 */
public class JobVariableRunningPresenterImpl extends BasePresenterImpl implements JobVariableRunningPresenter, CancelJob.Callback, FinishJob.Callback, VideoCallback, JobAccelerationBuilder.Callback, AccelerateJobRegisterOptinVideoReward.Callback, AccelerateJob.Callback {
    private JobVariableRunningView view;
    private FMAds mainAds;
    private MainThread mainThread;
    /**
     * Replaced by each loadTimer and set to null by cancelTimer; loadTimer cancels first, so at
     * most one Timer is live.
     */
    private Timer timer;
    /**
     * Not final because onAccelerateJob swaps in a Job built from the server response, and later
     * ticks read that one.
     */
    private Job job;
    /**
     * Set only in onJobCancelled and read in onAnimationEndCrashFlight, so it stays null until a
     * cancel succeeds.
     */
    private JobsManager jobsManager;
    private AccelerateJob accelerateJob;
    private AccelerateJobRegisterOptinVideoReward accelerateJobRegisterOptinVideoReward;

    public JobVariableRunningPresenterImpl(Job job, FMAds mainAds) {
        this.job = job;
        this.mainAds = mainAds;
        mainThread = new MainThreadImpl();
        accelerateJob = new AccelerateJobImpl();
        accelerateJobRegisterOptinVideoReward = new AccelerateJobRegisterOptinVideoRewardImpl();
    }

    @Override
    public void initialize() {
        // Cast once here; every later method uses this field, so initialize must run before any
        // click or callback.
        view = (JobVariableRunningView) super.view;
        // Both states load the same resources and texts, and the status branch then overrides what
        // differs, e.g. loadFinishedJob replaces the reward description set in loadTexts.
        loadResources();
        loadTexts();
        if (JobStatus.JOB_FINISHED == job.getStatus()) {
            loadFinishedJob();
        } else {
            loadRunningJob();
            animateRunningJob();
            loadVideoReward();
        }
    }

    private void loadVideoReward() {
        // The acceleration offer appears only when view.isFirstTime() is true and the capping
        // manager allows a JOBS_ACCEL video.
        if (view.isFirstTime() && AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.JOBS_ACCEL))
            view.showAccelerateJobDialog(this, job);
    }

    private void animateRunningJob() {
        // Arguments are duration then delay. The delays step up so the elements appear in
        // sequence: the title starts at 0 and the cancel button starts last at 3500, ending at
        // 3500+600=4100.
        view.animateRunningJobTitle(600, 0);
        view.animateRunningJobWorld(600, 400);
        view.animateFlightIn(3000, 800);
        view.animateRunningJobFlightVariations();
        view.animateRunningJobTime(600, 2300);
        view.animateRunningJobRewardDescription(600, 2700);
        view.animateRunningJobReward(600, 3100);
        view.animateRunningJobCancelButton(600, 3500);
    }

    private void loadFinishedJob() {
        view.showGoodJobTick();
        view.showGoodJobText();
        view.setTimeGoodJobBackground(R.drawable.bg_good_job);
        view.hideClock();
        view.hideTimerText();
        view.clearRewardDescriptionBackground();
        view.setRewardDescription(Lang.get("comun", "has_conseguido"));
        // ARGB colors: opaque dark grey here, opaque white in the running layout.
        view.setRewardDescriptionColor(0xFF3f3f3f);
        // Receives ViewGroup.LayoutParams.WRAP_CONTENT here, while loadRunningJob passes a dimen
        // resource id to the same setter.
        view.setRewardDescriptionHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setRewardDescriptionSize(R.dimen._18sp);
        view.showCollectButton();
        view.hideCancelButton();
        view.setCollectButtonTint();
    }

    private void loadRunningJob() {
        // Mirrors loadFinishedJob with the opposite visibility for the tick, good-job text, clock,
        // timer text, collect and cancel buttons.
        view.hideGoodJobTick();
        view.showFlight();
        view.hideGoodJobText();
        view.setTimeGoodJobBackground(R.drawable.titles_bg_jobs);
        view.showClock();
        view.showTimerText();
        view.setRewardDescription(Lang.get("trabajos", "recompensa_terminar"));
        view.setRewardDescriptionBackground(R.drawable.title_recompensa_jobs);
        view.setRewardDescriptionHeight(R.dimen._21dp);
        view.setRewardDescriptionColor(0xffffffff);
        view.setRewardDescriptionSize(R.dimen._10sp);
        view.hideCollectButton();
        view.showCancelButton();
        // Started last so the first tick, scheduled with no delay, finds the running layout
        // already set.
        loadTimer();
    }

    private void loadTimer() {
        // Cancelling first keeps a second call, such as the one after acceleration, from leaving
        // the old timer ticking beside the new one.
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // java.util.Timer runs its tasks on its own thread, so each tick is posted to the
                // main thread before it touches the view.
                mainThread.post(() -> {
                    // A null context means the view is gone, so the timer stops itself instead of
                    // updating it.
                    if(view.getCustomContext() == null) {
                        cancelTimer();
                    } else {
                        onTimerUpdate();
                    }
                });
            }
        }, 0, 1000);
    }

    private void onTimerUpdate() {
        // Remaining time is read from job on each tick rather than counted here, so it stays
        // correct after acceleration replaces job; any value at or below 0 triggers the finished
        // flow.
        int timeToFinish = job.getTimeToFinish();
        view.setTimeToFinish(Functions.getFormattedTextFromSecsChrono(timeToFinish));
        if (timeToFinish <= 0) {
            // Status is set locally so a later initialize on this presenter goes straight to the
            // finished layout.
            job.setStatus(JobStatus.JOB_FINISHED);
            view.animateFlightOut(1000, 0);
            loadFinishedJob();
            // Stops the ticks so the flight-out animation and the layout swap happen only once.
            cancelTimer();
        }
    }

    private void loadTexts() {
        view.setJobTitle(job.getName());
        // Negative remaining time is clamped to 0 for the first display.
        int timeToFinish = job.getTimeToFinish() < 0 ? 0 : job.getTimeToFinish();
        view.setTimeToFinish(Functions.getFormattedTextFromSecsChrono(timeToFinish));
        view.setRewardDescription(Lang.get("trabajos", "recompensa_terminar"));
        // The reward amount is the name of the first bonus parsed as an int; an empty bonus list
        // or a non-numeric name throws here and stops initialize.
        view.setRewardValue(Functions.formatNumber(Integer.parseInt(job.getBonus().get(0).getName())));
        view.setCancelText(Lang.get("comun", "btn_cancelar"));
        view.setCollectText(Lang.get("comun", "recoger"));
        view.setGoodJobText(Lang.get("alertas", "buen_trabajo"));
    }

    private void loadResources() {
        loadBackground();
        view.setRewardImage(R.drawable.ico_cash);
        view.hidePlusSymbolInBonus();
        view.setCancelButtonTint();
        view.setRewardValueColor(0xffffffff);
    }

    private void loadBackground() {
        // The file name comes from the job's image id, e.g. id 3 gives jobs_bg_3.jpg, which the
        // CDN config turns into a URL.
        String bgNameImage = "jobs_bg_" + job.getIdNameImage() + ".jpg";
        String url = Config.cdn.getUrl(bgNameImage);
        view.setBackgroundImage(url);
    }

    @Override
    public void onDestroyView() {
        // The timer must stop before the view goes, or ticks keep posting until the null-context
        // check catches them.
        cancelTimer();
        super.onDestroyView();
    }

    private void cancelTimer() {
        if (timer != null)
            timer.cancel();
        // Setting null even when nothing was running lets loadTimer and onDestroyView both call
        // this safely in any order.
        timer = null;
    }

    @Override
    public void onCancelClick() {
        String title = Lang.get("trabajos", "confirmar_cancela_titulo");
        String description = Lang.get("trabajos", "confirmar_cancela_desc");
        // Only shows the confirm dialog; nothing is cancelled until onCancelDialogConfirmClick.
        view.showCancelDialog(title, description);
    }

    @Override
    public void onCancelDialogConfirmClick() {
        view.hideCancelDialog();
        cancelJob();
    }

    private void cancelJob() {
        view.showLoading();
        // A fresh interactor per request; the result returns through onJobCancelled.
        new CancelJobImpl().execute(this);
    }

    @Override
    public void onJobCancelled(JobsManager jobsManager) {
        unsetJobAlarm();
        // Kept because onAnimationEndCrashFlight needs it after the crash animation ends.
        this.jobsManager = jobsManager;
        view.hideLoading();
        // Navigation waits until the view reports the end of the animation through
        // onAnimationEndCrashFlight.
        view.animateCrashFlight(1000);
    }

    private void unsetJobAlarm() {
        // The notification id has the form 7#userId, e.g. user 42 gives 7#42, and the posted event
        // is flagged to cancel it.
        String id = String.format("%s#%s", 7, UserManager.getInstance().getUser().getId());
        UpdateUserNotifications updateUserNotifications = new UpdateUserNotifications(id, null, "");
        updateUserNotifications.setHasToCancel(true);
        EventBus.getDefault().post(updateUserNotifications);
    }

    @Override
    public void onAnimationEndCrashFlight() {
        view.hideFlight();
        // Closes this screen, then opens the jobs list with the manager from the cancel response.
        view.closeFragment();
        view.launchJobs(jobsManager);
    }

    @Override
    public void onCollectClick() {
        view.showLoading();
        // The result returns through onJobFinished.
        new FinishJobImpl().execute(this);
    }

    @Override
    public void onJobFinished(JobsManager jobsManager) {
        view.hideLoading();
        job.setStatus(JobStatus.JOB_FINISHED);
        view.closeFragment();
        view.launchJobs(jobsManager);
    }

    @Override
    public void onAccelerateJobRegisterOptinVideoReward(JSONObject jsonObject) {
        // Second step of acceleration: once the reward is registered, the acceleration request
        // runs and answers in onAccelerateJob; this response body is not read.
        accelerateJob.execute(this);
    }

    @Override
    public void onVideoLoaded() {
        // intentionally left blank
    }

    @Override
    public void onReward(VideoLocation videoLocation, String placement, MetricData metricData) {
        // Detached before registering, so later ad callbacks no longer reach this presenter.
        mainAds.detachVideoCallback(this);
        // Sends the job's image id with the metric data; the answer arrives in
        // onAccelerateJobRegisterOptinVideoReward.
        accelerateJobRegisterOptinVideoReward.execute(metricData, this, job.getIdNameImage());
    }

    @Override
    public void onError() {
        mainAds.detachVideoCallback(this);
        // Hides the loading shown by onJobAccelerationAcceptClick.
        view.hideLoading();
        view.showVideoErrorDialog(Lang.get("shieldcash", "videos_no_disponibles"));
    }

    @Override
    public void onJobAccelerationAcceptClick() {
        view.showLoading();
        // Debuggable builds skip the ad and build the metric by hand, so reward registration and
        // acceleration run without a real video.
        if (Compatibility.debuggable) {
            MetricData metricData = new MetricData();
            metricData.setAdType("videos");
            metricData.setNetwork("appodeal");
            metricData.setThirdPartyNetwork("appodeal");
            // The placement is the enum name in lower case, e.g. JOBS_ACCEL becomes jobs_accel.
            metricData.setPlacement(VideoLocation.JOBS_ACCEL.name().toLowerCase());
            accelerateJobRegisterOptinVideoReward.execute(metricData, this, job.getIdNameImage());
        } else {
            // Attached before loading so onReward or onError can reach this presenter.
            mainAds.attachVideoCallback(this);
            mainAds.loadVideo(VideoLocation.JOBS_ACCEL, this);
        }
    }

    @Override
    public void onAccelerateJob(JSONObject jsonObject) {
        Data data = Data.getInstance(jsonObject);
        // The old Job instance is dropped for the one in the response's Jobs object, and the timer
        // restarts so ticks read the new remaining time.
        job = new Job(data.getJSONObject("Jobs").toJSONObject());
        loadTimer();
        view.hideLoading();
    }

    @Override
    public void onError(JSONException e) {
        if (Compatibility.debuggable) {
            // The exception message is shown only in debuggable builds; loading is hidden in every
            // case.
            view.showInfoDialog(e.getMessage());
        }
        view.hideLoading();
    }
}
