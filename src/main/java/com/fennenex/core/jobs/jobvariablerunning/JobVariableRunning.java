/*
 * Fragment that shows one running job and acts as the passive view of a presenter.
 * onActivityCreated reads the Job from the arguments, wraps the root view in Views, wires the
 * collect and cancel clicks, then builds the presenter and calls initialize. From then on, the
 * presenter drives every setter, show/hide, dialog and animation method here, and gets clicks and
 * animation ends back through its own callbacks. The plane image moves in stages: it flies in from
 * the right, bobs in an endless loop, and then either crashes or flies out. The looping animator
 * is the only animation kept in a field, so that onDestroyView can stop it.
 */
package com.fennenex.core.jobs.jobvariablerunning;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.AnimListener;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.JobAccelerationBuilder;
import com.fennenex.core.jobs.jobselector.Jobs;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.core.jobs.jobvariablerunning.presenter.JobVariableRunningPresenter;
import com.fennenex.core.jobs.jobvariablerunning.presenter.JobVariableRunningPresenterImpl;
import com.fennenex.core.jobs.jobvariablerunning.presenter.JobVariableRunningView;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.ImageUtils;

public class JobVariableRunning extends CommonFragment implements JobVariableRunningView {

    /**
     * Argument keys; both factories write them and only getJob and isFirstTime read them.
     */
    private static final String PARCELLED_JOB = "parcelled_job";
    private static final String FIRST_TIME_PARAM = "is_first_time";
    private JobVariableRunningPresenter presenter;
    private Views vw;
    /**
     * Kept only because it repeats forever, unlike the one-shot animators, which end by
     * themselves.
     */
    private ValueAnimator flightVariationsAnimator;

    /**
     * Same as the two-argument factory with firstAnimation false, so isFirstTime returns false for
     * fragments made this way.
     */
    public static JobVariableRunning newInstance(Job job) {
        JobVariableRunning fragment = new JobVariableRunning();
        Bundle arguments = new Bundle();
        arguments.putParcelable(PARCELLED_JOB, job);
        arguments.putBoolean(FIRST_TIME_PARAM, false);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * firstAnimation is stored under FIRST_TIME_PARAM and read back unchanged by isFirstTime,
     * where the presenter can query it.
     */
    public static JobVariableRunning newInstance(Job job, boolean firstAnimation) {
        JobVariableRunning fragment = new JobVariableRunning();
        Bundle arguments = new Bundle();
        arguments.putParcelable(PARCELLED_JOB, job);
        arguments.putBoolean(FIRST_TIME_PARAM, firstAnimation);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.job_variable_running, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Job job = getJob();

        // vw must be set before presenter.initialize, because initialize calls back into the view
        // methods below, and nearly all of them dereference vw.
        vw = new Views(getView());
        // Hooking clicks before the presenter exists works because the lambdas read the presenter
        // field only when a click happens.
        hookListeners();
        // The cast assumes the hosting interface object is a MainActivity; any other host throws
        // ClassCastException here.
        presenter = new JobVariableRunningPresenterImpl(job, ((MainActivity) miInterfaz).getFMAds());
        presenter.setView(this);
        presenter.initialize();
    }

    private void hookListeners() {
        vw.get(R.id.job_variable_running_iv_collect).setOnClickListener(view -> presenter.onCollectClick());
        vw.get(R.id.job_variable_running_iv_cancel).setOnClickListener(view -> presenter.onCancelClick());
    }

    private Job getJob() {
        // Falls back to a Job built from null when there are no arguments or no parcelled job, so
        // the presenter is never handed a null Job.
        Job defaultJob = new Job(null);
        return getArguments() != null && getArguments().getParcelable(PARCELLED_JOB) != null ? (Job) getArguments().getParcelable(PARCELLED_JOB) : defaultJob;
    }

    @Override
    public void setBackgroundImage(String image) {
        ImageView view = (ImageView) vw.get(R.id.job_variable_running_iv_background);
        ImageDownloaderProvider.get().setImageCacheTagged(image, view);
    }

    @Override
    public void setJobTitle(String title) {
        ((TextView) vw.get(R.id.job_variable_running_tv_title)).setText(title);
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first; then the endless flight animator is cancelled and dropped
        // so it stops moving a view that is being torn down.
        presenter.onDestroyView();
        if (flightVariationsAnimator != null) {
            flightVariationsAnimator.cancel();
            flightVariationsAnimator = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setTimeToFinish(String time) {
        // Unlike the other setters, this one tolerates vw being unassigned or the countdown view
        // being absent, and silently does nothing in those cases.
        if (!(vw == null || vw.get(R.id.job_variable_running_tv_countdown) == null)) {
            ((TextView) vw.get(R.id.job_variable_running_tv_countdown)).setText(time);
        }
    }

    @Override
    public void setRewardDescription(String description) {
        ((TextView) vw.get(R.id.job_variable_running_reward_description)).setText(description);
    }

    @Override
    public void hidePlusSymbolInBonus() {
        vw.get(R.id.item_job_not_equipment_tv_plus).setVisibility(View.GONE);
    }

    @Override
    public void setRewardValue(String value) {
        ((TextView) vw.get(R.id.item_job_not_equipment_tv)).setText(value);
    }

    @Override
    public void setCancelText(String cancel) {
        ((TextView) vw.get(R.id.job_variable_running_tv_cancel)).setText(cancel);
    }

    @Override
    public void setCollectText(String collect) {
        ((TextView) vw.get(R.id.job_variable_running_tv_collect)).setText(collect);
    }

    @Override
    public void setGoodJobText(String goodJob) {
        ((TextView) vw.get(R.id.job_variable_running_tv_goodjob)).setText(goodJob);
    }

    @Override
    public void setCancelButtonTint() {
        // Uses the same drawable and mask as setCollectButtonTint; only the colour differs.
        ImageUtils.setTint((ImageView) vw.get(R.id.job_variable_running_iv_cancel), R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#9A9A9A"));
    }

    @Override
    public void setCollectButtonTint() {
        ImageUtils.setTint((ImageView) vw.get(R.id.job_variable_running_iv_collect), R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#44976B"));
    }

    @Override
    public void hideGoodJobTick() {
        vw.get(R.id.job_variable_running_iv_goodjob_tick).setVisibility(View.GONE);
    }

    @Override
    public void hideGoodJobText() {
        vw.get(R.id.job_variable_running_tv_goodjob).setVisibility(View.GONE);
    }

    @Override
    public void setTimeGoodJobBackground(int background) {
        vw.get(R.id.job_varaible_running_rl_time_good_job).setBackgroundResource(background);
    }

    @Override
    public void showClock() {
        vw.get(R.id.job_variable_running_iv_clock).setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimerText() {
        vw.get(R.id.job_variable_running_tv_countdown).setVisibility(View.VISIBLE);
    }

    @Override
    public void setRewardImage(int imageResId) {
        ((ImageView) vw.get(R.id.item_job_not_equipment_iv)).setImageResource(imageResId);
    }

    @Override
    public void setRewardValueColor(int color) {
        ((TextView) vw.get(R.id.item_job_not_equipment_tv)).setTextColor(color);
    }

    @Override
    public void clearRewardDescriptionBackground() {
        // Resource id 0 removes any background set earlier by setRewardDescriptionBackground.
        vw.get(R.id.job_variable_running_reward_description).setBackgroundResource(0);
    }

    @Override
    public void setRewardDescriptionColor(int color) {
        ((TextView) vw.get(R.id.job_variable_running_reward_description)).setTextColor(color);
    }

    @Override
    public void setRewardDescriptionSize(int rDimenSize) {
        // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to avoid
        // scaling it a second time as sp.
        float size = getResources().getDimension(rDimenSize);
        ((TextView) vw.get(R.id.job_variable_running_reward_description)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setRewardDescriptionBackground(int backgroundRes) {
        vw.get(R.id.job_variable_running_reward_description).setBackgroundResource(backgroundRes);
    }

    @Override
    public void hideCollectButton() {
        vw.get(R.id.job_variable_running_fl_collect).setVisibility(View.GONE);
    }

    @Override
    public void showCancelButton() {
        vw.get(R.id.job_variable_running_fl_cancel).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCancelButton() {
        vw.get(R.id.job_variable_running_fl_cancel).setVisibility(View.GONE);
    }

    @Override
    public void showCollectButton() {
        vw.get(R.id.job_variable_running_fl_collect).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTimerText() {
        vw.get(R.id.job_variable_running_tv_countdown).setVisibility(View.GONE);
    }

    @Override
    public void hideClock() {
        vw.get(R.id.job_variable_running_iv_clock).setVisibility(View.GONE);
    }

    @Override
    public void showGoodJobText() {
        vw.get(R.id.job_variable_running_tv_goodjob).setVisibility(View.VISIBLE);
    }

    @Override
    public void showGoodJobTick() {
        vw.get(R.id.job_variable_running_iv_goodjob_tick).setVisibility(View.VISIBLE);
    }

    @Override
    public void setRewardDescriptionHeight(int heightDimension) {
        // Positive values are treated as dimension resource ids; zero or negative values are used
        // as raw heights, so LayoutParams constants such as MATCH_PARENT (-1) or WRAP_CONTENT (-2)
        // pass straight through.
        float height = heightDimension > 0 ? getResources().getDimension(heightDimension) : heightDimension;
        vw.get(R.id.job_variable_running_reward_description).getLayoutParams().height = (int) height;
        vw.get(R.id.job_variable_running_reward_description).invalidate();
    }

    @Override
    public void animateRunningJobTitle(int animationDuration, int animationStartDelay) {
        final View view = vw.get(R.id.job_variable_running_tv_title);
        // Hidden until the animation starts, so the title does not show at its resting place
        // during the start delay.
        view.setAlpha(0);
        // An unspecified measure gives the view's natural height even before layout has run, e.g.
        // 60 px, so the slide starts at translationY -60, one full height above its resting place.
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        int top = height * -1;
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        float from = top;
        float to = 0;
        ObjectAnimator obj = ObjectAnimator.ofFloat(view, "translationY", from, to);
        obj.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setAlpha(1);
            }
        });
        obj.setDuration(animationDuration);
        obj.setStartDelay(animationStartDelay);
        obj.start();
    }

    @Override
    public void animateRunningJobWorld(int animationDuration, int animationStartDelay) {
        // Same slide-down from one measured height above, with the same hidden start delay as the
        // title, applied to the world container.
        final View view = vw.get(R.id.job_variable_running_fl_world);
        view.setAlpha(0);
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        int top = height * -1;
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        float from = top;
        float to = 0;
        ObjectAnimator obj = ObjectAnimator.ofFloat(view, "translationY", from, to);
        obj.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setAlpha(1);
            }
        });
        obj.setDuration(animationDuration);
        obj.setStartDelay(animationStartDelay);
        obj.start();
    }

    @Override
    public void animateRunningJobTime(int animationDuration, int animationStartDelay) {
        final View view = vw.get(R.id.job_varaible_running_rl_time_good_job);
        // Fades the time/good-job block from invisible to opaque after the given delay; the next
        // three methods do the same for other blocks.
        view.setAlpha(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(animationDuration);
        animator.setStartDelay(animationStartDelay);
        animator.start();
    }

    @Override
    public void animateRunningJobRewardDescription(int animationDuration, int animationStartDelay) {
        final View view = vw.get(R.id.job_variable_running_reward_description);
        view.setAlpha(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(animationDuration);
        animator.setStartDelay(animationStartDelay);
        animator.start();
    }

    @Override
    public void animateRunningJobReward(int animationDuration, int animationStartDelay) {
        final View view = vw.get(R.id.inc_job_variable_running_ll_bonus_container);
        view.setAlpha(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(animationDuration);
        animator.setStartDelay(animationStartDelay);
        animator.start();
    }

    @Override
    public void animateRunningJobCancelButton(int animationDuration, int animationStartDelay) {
        final View view = vw.get(R.id.job_variable_running_fl_cancel);
        view.setAlpha(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(animationDuration);
        animator.setStartDelay(animationStartDelay);
        animator.start();
    }

    @Override
    public void animateFlightIn(int animationDuration, int animationStartDelay) {
        final View flight = vw.get(R.id.job_variable_running_iv_flight);
        flight.setAlpha(0);

        final View bg = vw.get(R.id.job_variable_running_iv_background);
        // Posted so that the background has been laid out and getWidth is no longer 0 when the
        // start offset is read.
        bg.post(() -> {

            // Starting one background width to the right puts the plane off screen;
            // DecelerateInterpolator(3f) makes it slow sharply as it reaches its laid-out place at
            // translation 0.
            float start = bg.getWidth();
            float end = 0;
            ObjectAnimator animator = ObjectAnimator.ofFloat(flight, "translationX", start, end);
            animator.addListener(new AnimListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            flight.setAlpha(1);
                        }
                    });

            animator.setInterpolator(new DecelerateInterpolator(3f));
            animator.setDuration(animationDuration);
            animator.setStartDelay(animationStartDelay);
            animator.start();
        });
    }

    @Override
    public void animateRunningJobFlightVariations() {

        final View flight = vw.get(R.id.job_variable_running_iv_flight);
        // Posted so that FlightEvaluator's constructor reads the plane's Y and height after
        // layout, since it fixes both as the centre and amplitude of the bob.
        flight.post(() -> {
            // With a LinearInterpolator, the angle runs evenly from 0 to 2π every 4000 ms, so each
            // repeat is exactly one full sine cycle and the loop joins without a jump.
            ValueAnimator animator = ValueAnimator.ofObject(new FlightEvaluator(flight), 0f, 6.283185307179586);
            animator.setDuration(4000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // Stored before start so onDestroyView can cancel it, because INFINITE repeats never
            // reach an end on their own.
            flightVariationsAnimator = animator;
            animator.start();
        });
    }

    @Override
    public void showCancelDialog(String title, String message) {
        // The builder for DialogType.BASIC is cast to BasicBuilder; only OK reaches the presenter,
        // while the cancel button gets a null listener.
        BasicBuilder builder = (BasicBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
        builder.setEmployeeImage(employeeManager.getFinance());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setOKButton(null, view -> presenter.onCancelDialogConfirmClick());
        builder.setCancelButton(null, null);
        builder.show();
    }

    @Override
    public void hideCancelDialog() {
        // Closes the cancel dialog by removing the layer registered under
        // BasicBuilder.SAFE_LAYOUT_ID, rather than through a dialog handle.
        miInterfaz.removeLayerById(BasicBuilder.SAFE_LAYOUT_ID);
    }

    @Override
    public void animateCrashFlight(int animationDuration) {

        final View flight = vw.get(R.id.job_variable_running_iv_flight);
        View bg = vw.get(R.id.job_variable_running_iv_background);

        // End offsets come from the background's size when the crash starts.
        float translationEndX = bg.getWidth() / 3f;
        float translationEndY = bg.getHeight();

        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("translationX", 0, -translationEndX);
        // getY includes the current translation, so the plane's top edge lands on the background's
        // bottom edge; e.g. with a background height of 1200 and plane Y 300, it moves down 900.
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("translationY", 0, translationEndY - flight.getY());
        // At the same time it drifts left by a third of the background width and tilts 45°
        // counter-clockwise, speeding up under the AccelerateInterpolator.
        PropertyValuesHolder holderRotation = PropertyValuesHolder.ofFloat("rotation", 0, -45f);

        ObjectAnimator crashAnimator = ObjectAnimator.ofPropertyValuesHolder(flight, holderX, holderY, holderRotation);
        crashAnimator.setDuration(animationDuration);
        crashAnimator.addListener(new AnimListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // The presenter decides what follows the crash only once the fall has fully
                // finished.
                presenter.onAnimationEndCrashFlight();
            }
        });

        crashAnimator.setInterpolator(new AccelerateInterpolator());
        crashAnimator.start();
    }

    @Override
    public void hideFlight() {
        vw.get(R.id.job_variable_running_iv_flight).setVisibility(View.GONE);
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void launchJobs(JobsManager jobs) {
        // Replaces this fragment with the jobs list built from the given manager.
        miInterfaz.cambiarDeFragment(Jobs.newInstance(jobs));
    }

    @Override
    public void showFlight() {
        vw.get(R.id.job_variable_running_iv_flight).setVisibility(View.VISIBLE);
    }

    @Override
    public void animateFlightOut(int animationDuration, int animationStartDelay) {

        final View flight = vw.get(R.id.job_variable_running_iv_flight);
        // The end offset pushes the right edge past the parent's left side: with X 200 and width
        // 150, the plane moves to translationX -350, fully off screen.
        ObjectAnimator animator = ObjectAnimator.ofFloat(flight, "translationX", 0, -flight.getX() - flight.getWidth());
        animator.addListener(new AnimListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Made transparent at the end so the plane stays hidden even if its translation is
                // later reset.
                flight.setAlpha(0);
            }
        });

        animator.setInterpolator(new AccelerateInterpolator(3f));
        animator.setDuration(animationDuration);
        animator.setStartDelay(animationStartDelay);
        animator.start();
    }

    @Override
    public boolean isFirstTime() {
        // Returns false when there are no arguments or the flag is missing.
        return getArguments() != null && getArguments().getBoolean(FIRST_TIME_PARAM, false);
    }

    @Override
    public void showVideoErrorDialog(String message) {
        miInterfaz.showInfoDialog(message);
    }

    @Override
    public void showAccelerateJobDialog(JobAccelerationBuilder.Callback callback, Job job) {
        // The builder for DialogType.ACCEL_JOB is cast to JobAccelerationBuilder and gets the
        // callback and job before it is shown.
        JobAccelerationBuilder builder = (JobAccelerationBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.ACCEL_JOB);
        builder.initialize(callback, job);
        builder.show();
    }

    @Override
    public boolean isFullScreenFragment() {
        // Reports this fragment as not full-screen to the hosting CommonFragment machinery.
        return false;
    }
}
