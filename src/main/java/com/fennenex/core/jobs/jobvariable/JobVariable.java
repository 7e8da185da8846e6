/*
 * Shows a full-screen panel where the player picks how long a job runs with a seek bar, then
 * starts the job or watches a rewarded video. The fragment inflates only a placeholder itself. It
 * puts the real layout into the host interface's parent container as a layer, then hands a Job
 * read from its arguments to JobVariablePresenterImpl. From then on it is a passive view: seek bar
 * and button events go to the presenter, and the presenter calls back the setters here to fill
 * texts, colors, images and visibility. Closing removes the layer by its id before finishing the
 * fragment.
 */
package com.fennenex.core.jobs.jobvariable;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennenex.ads.fmads.VideoCallback;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobvariable.presenter.JobVariablePresenter;
import com.fennenex.core.jobs.jobvariable.presenter.JobVariablePresenterImpl;
import com.fennenex.core.jobs.jobvariable.presenter.JobVariableView;
import com.fennenex.core.jobs.jobvariablerunning.JobVariableRunning;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.jobseekbar.JobSeekBar;
import com.fennenex.view.world.WorldCircle;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class JobVariable extends CommonFragment implements JobVariableView,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Argument key under which newInstance stores the Job and getJob reads it back.
     */
    private static final String PARCELLED_JOB = "parcelled_job";

    /**
     * Lookup over the inflated layer. It stays null if inflation failed, and every setter below
     * reads through it, so none of them may run before onActivityCreated has set it.
     */
    private Views views;
    private JobVariablePresenter presenter;
    /**
     * Id given to the inflated root so closeFragment can remove exactly this layer from the host.
     */
    private int safeLayoutId;

    /**
     * Builds the fragment with the job parcelled into its arguments; without this, getJob falls
     * back to a Job built from null.
     */
    public static JobVariable newInstance(Job job) {
        JobVariable jobVariable = new JobVariable();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARCELLED_JOB, job);
        jobVariable.setArguments(bundle);
        return jobVariable;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a placeholder layout is returned here; the visible panel is inflated separately in
        // inflateView and attached as a layer of the host.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The job is read before inflation so it is ready for the presenter once the layer exists.
        Job job = getJob();
        inflateView();
        if (views == null) return;
        // Listeners are hooked before the presenter is built; the click lambdas read the presenter
        // field only when tapped, so they see the instance assigned just below.
        hookListeners();
        presenter = new JobVariablePresenterImpl(employeeManager, job);
        // setView must come before initialize, because initialize casts the stored base view to
        // JobVariableView and immediately starts calling setters on it.
        presenter.setView(this);
        presenter.initialize();
    }

    /**
     * Inflates the job layout into the interface's parent container and registers it as a layer.
     * If inflation returns null, the fragment finishes; views then stays null, and the caller
     * stops there.
     */
    private void inflateView() {
        LayoutIds layoutIds = LayoutIds.getInstance();
        int layoutId = R.layout.inc_job_variable;
        safeLayoutId = layoutIds.getSafeLayoutId(layoutId);
        View inflate = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
        if (inflate != null) {
            inflate.setId(safeLayoutId);
            views = new Views(inflate);
            miInterfaz.setLayer(inflate);
        } else {
            miInterfaz.finishFragment();
        }
    }

    /**
     * Returns the parcelled job, or a Job built with null when the fragment has no arguments or
     * nothing under the key.
     */
    private Job getJob() {
        Job job = new Job(null);
        if (getArguments() != null && getArguments().getParcelable(PARCELLED_JOB) != null) {
            job = getArguments().getParcelable(PARCELLED_JOB);
        }
        return job;
    }

    private void hookListeners() {
        JobSeekBar seekBar = (JobSeekBar) views.get(R.id.inc_job_variable_seekbar);
        seekBar.setOnSeekBarChangeListener(this);

        // The OK button starts the job; the presenter ignores it while the seek bar thumb is being
        // dragged.
        views.get(R.id.inc_job_variable_iv_ok).setOnClickListener(v -> presenter.onDoVariableJobClick());

        // The cancel button and the close bar both map to onCancelClick, so they behave the same.
        views.get(R.id.inc_job_variable_iv_cancel).setOnClickListener(v -> presenter.onCancelClick());

        views.get(R.id.inc_job_variable_iv_close).setOnClickListener(v -> presenter.onCancelClick());

        views.get(R.id.inc_job_variable_cl_accelerate_button).setOnClickListener(v -> presenter.onVideoRewardClick());

    }

    /**
     * Every progress change, from the user or from code, is forwarded; the presenter recomputes
     * the circle, duration and reward from it.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        presenter.onSeekBarProgressChange(progress, fromUser);
    }

    /**
     * Start and stop of a drag set and clear the presenter's lock that ignores OK taps while the
     * thumb is held.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        presenter.onStartTrackingTouch();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        presenter.onStopTrackingTouch();
    }

    @Override
    public void setCircleProgress(int percentProgress) {
        WorldCircle circle = (WorldCircle) views.get(R.id.inc_job_variable_world_circle);
        circle.setProgress(percentProgress);
    }

    @Override
    public void setAllPlayersText(String allPlayersText) {
        TextView allPlayers = (TextView) views.get(R.id.inc_job_variable_tv_players);
        allPlayers.setText(allPlayersText);
    }

    @Override
    public void setDurationText(String durationText) {
        TextView duration = (TextView) views.get(R.id.inc_job_variable_tv_duration);
        duration.setText(durationText);
    }

    @Override
    public void setBalloonText(String text) {
        TextView balloon = (TextView) views.get(R.id.inc_job_variable_tv_balloon);
        balloon.setText(text);
    }

    @Override
    public void setJobName(String jobName) {
        TextView title = (TextView) views.get(R.id.inc_job_variable_tv_title);
        title.setText(jobName);
    }

    @Override
    public void setPromotionDurationText(String elegirDuracion) {
        TextView subtitle = (TextView) views.get(R.id.inc_job_variable_tv_subtitle);
        subtitle.setText(elegirDuracion);
    }

    @Override
    public void setEmployeeImage(String url) {
        ImageView employeeImage = (ImageView) views.get(R.id.inc_job_variable_iv_employee);
        ImageLoader.getInstance().displayImage(url, employeeImage);
    }

    @Override
    public void setDurationValueText(String durationValueText) {
        TextView durationValue = (TextView) views.get(R.id.inc_job_variable_tv_duration_value);
        durationValue.setText(durationValueText);
    }

    @Override
    public void setSeekBarStretch(List<Integer> stretch) {
        JobSeekBar seekBar = (JobSeekBar) views.get(R.id.inc_job_variable_seekbar);
        seekBar.setStretch(stretch);
    }

    @Override
    public void setSeekBarColor(int color) {
        // The plain view tied to the bar takes the color as its background.
        View seekBarColor = views.get(R.id.inc_job_variable_v01_seekbar);
        seekBarColor.setBackgroundColor(color);
        JobSeekBar seekBar = (JobSeekBar) views.get(R.id.inc_job_variable_seekbar);
        // Replaces the progress layer of the seek bar drawable with a solid color wrapped in a
        // ClipDrawable clipped horizontally from the left, so the filled width follows the level
        // that the progress bar sets from its progress.
        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.job_seekbar);
        ColorDrawable colorDrawable = new ColorDrawable(color);
        ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);
        seekBar.setProgressDrawable(layerDrawable);
    }

    @Override
    public void setRewardText(String recompensa) {
        TextView reward = (TextView) views.get(R.id.inc_job_variable_tv_reward);
        reward.setText(recompensa);
    }

    @Override
    public void setRewardImage(int iconResId) {
        // The reward icon and value use the item_job_not_equipment views included in this layout.
        ImageView coinsIcon = (ImageView) views.get(R.id.item_job_not_equipment_iv);
        coinsIcon.setImageResource(iconResId);
    }

    @Override
    public void setRewardValue(String rewardValue) {
        // Writes the same TextView as setNotEquipmentValue, so whichever of the two runs last
        // decides the text.
        TextView coins = (TextView) views.get(R.id.item_job_not_equipment_tv);
        coins.setText(rewardValue);
    }

    @Override
    public void hidePlusSymbolInBonus() {
        View plusSymbol = views.get(R.id.item_job_not_equipment_tv_plus);
        plusSymbol.setVisibility(View.GONE);
    }

    @Override
    public void setCancelButtonTint() {
        ImageView cancelButton = (ImageView) views.get(R.id.inc_job_variable_iv_cancel);
        ImageUtils.setTint(cancelButton, R.drawable.btn_aceptar,
                R.drawable.btn_accept_mask, Color.parseColor("#9A9A9A"));
    }

    @Override
    public void setCloseBarColor(int personalizedColor) {
        ImageView closeBar = (ImageView) views.get(R.id.inc_job_variable_iv_close);
        // The bar's image becomes a solid ColorDrawable in the given color before ImageUtils
        // applies its tint with white and the top-left lines drawable.
        closeBar.setImageDrawable(new ColorDrawable(personalizedColor));
        ImageUtils.setTint(closeBar, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
    }

    @Override
    public void setOkButtonTint() {
        ImageView okButton = (ImageView) views.get(R.id.inc_job_variable_iv_ok);
        ImageUtils.setTint(okButton, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#44976B"));
    }

    @Override
    public void setCancelButtonText(String cancelButtonText) {
        TextView cancelButton = (TextView) views.get(R.id.inc_job_variable_tv_cancel);
        cancelButton.setText(cancelButtonText);
    }

    @Override
    public void setOkButtonText(String okButtonText) {
        TextView okButton = (TextView) views.get(R.id.inc_job_variable_tv_ok);
        okButton.setText(okButtonText);
    }

    @Override
    public int getCurrentStretch() {
        // The presenter starts the job with this stretch value read from the JobSeekBar, not with
        // the raw progress.
        JobSeekBar seekBar = (JobSeekBar) views.get(R.id.inc_job_variable_seekbar);
        return seekBar.getCurrentStretch();
    }

    @Override
    public void closeFragment() {
        // The layer was added to the host's container, so it is removed there by the id stored in
        // inflateView before the fragment itself finishes.
        miInterfaz.removeLayerById(safeLayoutId);
        miInterfaz.finishFragment();
    }

    @Override
    public void launchJobVariableRunning(Job job) {
        // Swaps this fragment for the running-job screen of the given job, passing true as the
        // second argument of newInstance.
        JobVariableRunning jobVariableRunning = JobVariableRunning.newInstance(job, true);
        miInterfaz.cambiarDeFragment(jobVariableRunning);
    }

    @Override
    public void setNotEquipmentValue(String xpValue) {
        TextView xpValueTv = (TextView) views.get(R.id.item_job_not_equipment_tv);
        xpValueTv.setText(xpValue);
    }

    @Override
    public void showWatchVideoRewardButton() {
        views.get(R.id.inc_job_variable_cl_accelerate_button).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWatchVideoRewardButton() {
        views.get(R.id.inc_job_variable_cl_accelerate_button).setVisibility(View.GONE);
    }

    @Override
    public void setWatchVideoText(String watchVideo) {
        ((TextView) views.get(R.id.inc_job_variable_tv_watch_video)).setText(watchVideo);
    }

    @Override
    public void setExtraBonusText(String extraBonus) {
        ((TextView) views.get(R.id.inc_job_variable_tv_extra_bonus)).setText(extraBonus);
    }

    @Override
    public void setWatchVideoRewardText(String timeOff) {
        ((TextView) views.get(R.id.inc_job_variable_tv_time_off)).setText(timeOff);
    }

    /**
     * The time image is hidden with INVISIBLE and keeps its space in the layout, unlike the
     * equipment image, which uses GONE.
     */
    @Override
    public void showWatchVideoRewardTimeImage() {
        views.get(R.id.inc_job_variable_iv_watch_video).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWatchVideoRewardTimeImage() {
        views.get(R.id.inc_job_variable_iv_watch_video).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWatchVideoRewardEquipmentImage() {
        views.get(R.id.inc_job_variable_iv_watch_video_equipment).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWatchVideoRewardEquipmentImage() {
        views.get(R.id.inc_job_variable_iv_watch_video_equipment).setVisibility(View.GONE);

    }

    @Override
    public void setWatchVideoRewardEquipmentImage(int gearResId) {
        ((ImageView) views.get(R.id.inc_job_variable_iv_watch_video_equipment)).setImageResource(gearResId);
    }

    /**
     * Requires the host interface to be a MainActivity, or the cast throws. The callback is
     * attached before loading so the video's events reach it.
     */
    @Override
    public void loadVideo(VideoLocation videoLocation, VideoCallback videoCallback) {
        ((MainActivity) miInterfaz).getFMAds().attachVideoCallback(videoCallback);
        ((MainActivity) miInterfaz).getFMAds().loadVideo(videoLocation, videoCallback);
    }

    @Override
    public void setDurationValueColor(int color) {
        ((TextView) views.get(R.id.inc_job_variable_tv_duration_value)).setTextColor(color);
    }

    @Override
    public void blockSeekBar() {
        // Disabling the bar stops further user changes to progress, so the duration shown stays
        // fixed.
        views.get(R.id.inc_job_variable_seekbar).setEnabled(false);
    }

    /**
     * Uses the same MainActivity cast as loadVideo; the presenter calls this once a video reports
     * a reward or an error.
     */
    @Override
    public void detachVideoCallback(VideoCallback videoCallback) {
        ((MainActivity) miInterfaz).getFMAds().detachVideoCallback(videoCallback);
    }

    @Override
    public boolean isFullScreenFragment() {
        return true;
    }

}
