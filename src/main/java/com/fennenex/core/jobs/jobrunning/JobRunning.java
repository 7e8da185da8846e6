/*
 * Shows a job that is in progress. The fragment reads a Job from its arguments and builds a
 * presenter from it and the host activity's ads object. After that it works as a passive view that
 * the presenter drives through setters for titles, three player slots, a row of bonus items, the
 * countdown, the buttons and the dialogs. Clicks on OK and cancel, dialog confirmations and
 * countdown events all go to the presenter, which decides what to show or where to navigate. Bonus
 * rows are found by child index in one container, so a row must be inflated before any setter uses
 * its position.
 */
package com.fennenex.core.jobs.jobrunning;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.busevents.jobs.OnCountdownUpdated;
import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.dialogs.DialogBuilderImpl;
import com.fennenex.core.dialogs.DialogType;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.JobAccelerationBuilder;
import com.fennenex.core.jobs.jobpromotion.JobPromotion;
import com.fennenex.core.jobs.jobrunning.presenter.JobRunningPresenter;
import com.fennenex.core.jobs.jobrunning.presenter.JobRunningPresenterImpl;
import com.fennenex.core.jobs.jobrunning.presenter.JobRunningView;
import com.fennenex.core.jobs.jobselector.Jobs;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.error.errortype.ErrorNoCoins;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.PlayerView;

public class JobRunning extends CommonFragment implements JobRunningView
{
	/**
	 * Argument key for the flag returned by isFirstTime; when the key is absent, the flag reads as
	 * false.
	 */
	private static final String FIRST_TIME_PARAM = "is_first_time";
	/**
	 * Argument key under which the parcelled Job is stored and read back in getJob.
	 */
	private static final String PARCELLED_JOB = "parcelled_job";

	/**
	 * Created in onActivityCreated, so it is null until then, and every listener and callback
	 * below relies on that having run.
	 */
	private JobRunningPresenter presenter;
	/**
	 * Wraps the inflated root so the setters can find views by id; it is rebuilt each time
	 * onActivityCreated runs.
	 */
	private Views vw;


	/**
	 * Same as newInstance(job, false): the screen opens without the first-time flag.
	 */
	public static JobRunning newInstance(Job job)
	{
        JobRunning jobRunning = new JobRunning();
        Bundle args = new Bundle();
        args.putParcelable(PARCELLED_JOB, job);
        args.putBoolean(FIRST_TIME_PARAM, false);
        jobRunning.setArguments(args);
        return jobRunning;
	}

	public static JobRunning newInstance(Job job, boolean isFirstTime)
	{
        JobRunning jobRunning = new JobRunning();
        Bundle args = new Bundle();
        args.putParcelable(PARCELLED_JOB, job);
        args.putBoolean(FIRST_TIME_PARAM, isFirstTime);
        jobRunning.setArguments(args);
        return jobRunning;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.job_running, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Never null: if the arguments lack a job, getJob returns a fallback Job built with null.
		Job job = getJob();

		// vw is built before the presenter is initialized, so any view method the presenter calls
		// during initialize can already find its views.
		vw = new Views(getView());
		// The cast requires the host to be a MainActivity; any other host throws
		// ClassCastException here.
		presenter = new JobRunningPresenterImpl(job, ((MainActivity)miInterfaz).getFMAds());
		presenter.setView(this);

		presenter.initialize();
		// Listeners are hooked only after initialize, so a click can only reach a presenter that
		// has finished setting up.
		hookListeners();
	}

	private void hookListeners()
	{
		vw.get(R.id.job_running_iv_ok).setOnClickListener(v -> presenter.onFinishClick());
		vw.get(R.id.job_running_iv_cancel).setOnClickListener(v -> presenter.onCancelClick());
	}

	/**
	 * Starts from new Job(null) and swaps in the parcelled job only when both the arguments and
	 * the stored value are non-null.
	 */
	private Job getJob()
	{
		Job job = new Job(null);
		if(getArguments() != null && getArguments().getParcelable(PARCELLED_JOB) != null)
		{
			job = getArguments().getParcelable(PARCELLED_JOB);
		}
		return job;
	}

	@Override
	public boolean isFullScreenFragment()
	{
		return false;
	}

	@Override
	public void setBackgroundImage(String backgroundImageUrl)
	{
		ImageView imageView = vw.get(R.id.job_running_iv_background);
		ImageDownloaderProvider.get().setImageCacheTagged(backgroundImageUrl, imageView);
	}

	@Override
	public void setSectionTitle(String sectionTitle)
	{
		TextView textView = vw.get(R.id.cabecera_02_tv_seccion);
		textView.setText(sectionTitle);
	}

	@Override
	public void setJobTitle(String jobTitle)
	{
		TextView textView = vw.get(R.id.job_running_tv_title);
		textView.setText(jobTitle);
	}

	@Override
	public void hideFirstPlayer()
	{
		vw.get(R.id.job_running_fl_1).setVisibility(View.GONE);
	}

	@Override
	public void hideSecondPlayer()
	{
		vw.get(R.id.job_running_fl_2).setVisibility(View.GONE);
	}

	@Override
	public void hideThirdPlayer()
	{
		vw.get(R.id.job_running_fl_3).setVisibility(View.GONE);
	}

	@Override
	public void showFirstPlayer()
	{
		vw.get(R.id.job_running_fl_1).setVisibility(View.VISIBLE);
	}

	@Override
	public void setFirstPlayer(Footballer footballer)
	{
		// All three slots include the same item layout, so inner ids such as item_job_running_pv
		// repeat. Each lookup therefore searches inside its own slot frame, not the whole tree.
		PlayerView playerView = vw.get(R.id.job_running_fl_1).findViewById(R.id.item_job_running_pv);
		playerView.drawPlayer(footballer);
	}

	@Override
	public void setSecondPlayer(Footballer footballer)
	{
		PlayerView playerView = vw.get(R.id.job_running_fl_2).findViewById(R.id.item_job_running_pv);
		playerView.drawPlayer(footballer);
	}

	@Override
	public void showSecondPlayer()
	{
		vw.get(R.id.job_running_fl_2).setVisibility(View.VISIBLE);
	}

	@Override
	public void setFirstPlayerName(String playerName)
	{
		TextView nameView = vw.get(R.id.job_running_fl_1).findViewById(R.id.item_job_running_tv_name);
		nameView.setText(playerName);
	}

	@Override
	public void setSecondPlayerName(String playerName)
	{
		TextView nameView = vw.get(R.id.job_running_fl_2).findViewById(R.id.item_job_running_tv_name);
		nameView.setText(playerName);
	}

	@Override
	public void setRewardTitle(String rewardTitle)
	{
		TextView nameView = vw.get(R.id.job_running_tv_reward_title);
		nameView.setText(rewardTitle);
	}

	@Override
	public void setThirdPlayer(Footballer footballer)
	{
		PlayerView playerView = vw.get(R.id.job_running_fl_3).findViewById(R.id.item_job_running_pv);
		playerView.drawPlayer(footballer);
	}

	@Override
	public void showThirdPlayer()
	{
		vw.get(R.id.job_running_fl_3).setVisibility(View.VISIBLE);
	}

	@Override
	public void setThirdPlayerName(String playerName)
	{
		TextView nameView = vw.get(R.id.job_running_fl_3).findViewById(R.id.item_job_running_tv_name);
		nameView.setText(playerName);
	}

	@Override
	public void onDestroyView()
	{
		// The presenter is told before super tears the view down, so it can stop its work while
		// the views still exist.
		presenter.onDestroyView();
		super.onDestroyView();
	}

	/**
	 * Receives each countdown tick as a bus event and asks the presenter to refresh, which in turn
	 * calls setCountdown.
	 */
	public void onEventMainThread(OnCountdownUpdated event)
	{
		// A tick can arrive when the fragment has no view, for example after onDestroyView, so it
		// is dropped rather than passed on to update a layout that is gone.
		if(getView() == null) {
			return;
		}
		presenter.onCountdownUpdated();
	}

	@Override
	public void setCountdown(String contador)
	{
		TextView countdown = vw.get(R.id.job_running_tv_countdown);
		countdown.setText(contador);
	}

	@Override
	public void hideBonusEquipmentPlus(int position)
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		// position is a child index in the bonus container, and it must point to a row inflated
		// from item_job_equipment. getChildAt returns null when the index is out of range, and
		// findViewById returns null on a row of the other kind, so either mistake throws here.
		container.getChildAt(position).findViewById(R.id.item_job_equipment_tv_plus).setVisibility(View.GONE);
	}

	@Override
	public void inflateBonusEquipment()
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		// Each inflated row is appended at the end, since attachToRoot is false and addView adds
		// it last. The position of a row is therefore the order of the inflate calls: equipment,
		// then not-equipment, then equipment gives positions 0, 1 and 2.
		container.addView(Layer.inflar(getActivity(), R.layout.item_job_equipment, container, false));
	}

	@Override
	public void inflateBonusNotEquipment()
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		// Appends a not-equipment row; the setters named NotEquipment only work on positions that
		// hold this layout.
		container.addView(Layer.inflar(getActivity(), R.layout.item_job_not_equipment, container, false));
	}

	@Override
	public void hideBonusNotEquipmentPlus(int position)
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		// Same index rule as the equipment rows, but it looks up item_job_not_equipment_tv_plus,
		// so the position must hold a not-equipment row.
		container.getChildAt(position).findViewById(R.id.item_job_not_equipment_tv_plus).setVisibility(View.GONE);
	}

	@Override
	public void showBonusNotEquipmentPlus(int position)
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		container.getChildAt(position).findViewById(R.id.item_job_not_equipment_tv_plus).setVisibility(View.VISIBLE);
	}

	@Override
	public void setNotEquipmentValue(int position, String bonusValue)
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		// The same TextView holds both the bonus value and, through setNotEquipmentValueColor, its
		// colour.
		TextView valueView = container.getChildAt(position).findViewById(R.id.item_job_not_equipment_tv);
		valueView.setText(bonusValue);
	}

	@Override
	public void setNotEquipmentImage(int position, String bonusImagePath)
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		ImageView bonusImageView = container.getChildAt(position).findViewById(R.id.item_job_not_equipment_iv);
		// Loads the image through the shared downloader's tagged cache, the same loader used for
		// the background and the equipment images.
		ImageDownloaderProvider.get().setImageCacheTagged(bonusImagePath, bonusImageView);
	}

	@Override
	public void showBonusEquipmentPlus(int position)
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		container.getChildAt(position).findViewById(R.id.item_job_equipment_tv_plus).setVisibility(View.VISIBLE);
	}

	@Override
	public void setEquipmentImage(int position, String equipmentImagePath)
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		ImageView equipmentIv = container.getChildAt(position).findViewById(R.id.item_job_equipment_iv);
		ImageDownloaderProvider.get().setImageCacheTagged(equipmentImagePath, equipmentIv);
	}

	@Override
	public void setEquipmentName(int position, String equipmentName)
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		TextView valueView = container.getChildAt(position).findViewById(R.id.item_job_equipment_tv_name);
		valueView.setText(equipmentName);
	}

	@Override
	public void setEquipmentTeamValue(int position, String teamValue)
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		// The team value and its colour are set by separate calls on the same TextView, so the
		// presenter can change one without the other.
		TextView valueView = container.getChildAt(position).findViewById(R.id.item_job_equipment_tv_team_value);
		valueView.setText(teamValue);
	}

	@Override
	public void setEquipmentTeamValueColor(int position, int color)
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		TextView valueView = container.getChildAt(position).findViewById(R.id.item_job_equipment_tv_team_value);
		valueView.setTextColor(color);
	}

	@Override
	public void setEquipmentMatchesCount(int position, String matchesCount)
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		TextView valueView = container.getChildAt(position).findViewById(R.id.item_job_equipment_tv_matches_count);
		valueView.setText(matchesCount);
	}

	@Override
	public void setEquipmentPositionImage(int position, int drawableId)
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		ImageView imageView = container.getChildAt(position).findViewById(R.id.item_job_equipment_iv_position);
		// Takes a drawable resource id rather than a URL, so this image is set right away instead
		// of through the downloader.
		imageView.setImageResource(drawableId);
	}

	@Override
	public void setEquipmentMatchesCountColor(int position, int color)
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		TextView valueView = container.getChildAt(position).findViewById(R.id.item_job_equipment_tv_matches_count);
		valueView.setTextColor(color);
	}

	@Override
	public void setNotEquipmentValueColor(int position, int color)
	{
		LinearLayout container = vw.get(R.id.job_running_ll_bonus_container);
		TextView valueView = container.getChildAt(position).findViewById(R.id.item_job_not_equipment_tv);
		valueView.setTextColor(color);
	}

	@Override
	public void setCancelButtonText(String cancelButtonText)
	{
		TextView cancelTv = vw.get(R.id.job_running_tv_cancel);
		cancelTv.setText(cancelButtonText);
	}

	@Override
	public void setOkButtonText(String okButtonText)
	{
		TextView okTv = vw.get(R.id.job_running_tv_ok);
		okTv.setText(okButtonText);
	}

	@Override
	public void setCancelButtonTint()
	{
		ImageView cancelBtn = vw.get(R.id.job_running_iv_cancel);
		// Both buttons tint the same base drawable through the same mask, so they differ only in
		// the fixed colour passed here.
		ImageUtils.setTint(cancelBtn, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#9A9A9A"));
	}

	@Override
	public void setOkButtonTint()
	{
		ImageView cancelBtn = vw.get(R.id.job_running_iv_ok);
		ImageUtils.setTint(cancelBtn, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#44976B"));
	}

	@Override
	public void setFinishWorthText(String finishWorthText)
	{
		TextView finishWorthTv = vw.get(R.id.job_running_tv_finish_worth);
		finishWorthTv.setText(finishWorthText);
	}

	@Override
	public void showCancelDialog(String title, String message)
	{
		// The cast relies on getBuilder(DialogType.BASIC) returning a BasicBuilder. Only the OK
		// button has a listener, and it passes confirmation to the presenter; cancel is given no
		// listener.
		BasicBuilder dialogBuilder = (BasicBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
		dialogBuilder.setEmployeeImage(employeeManager.getFinance());
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		dialogBuilder.setOKButton(null, v -> presenter.onCancelDialogConfirmClick());
		dialogBuilder.setCancelButton(null, null);
		dialogBuilder.show();
	}

	@Override
	public void hideCancelDialog()
	{
		// Removes the layer by the shared BasicBuilder.SAFE_LAYOUT_ID. The finish dialog uses the
		// same id, so this call removes whichever basic dialog is showing.
		miInterfaz.removeLayerById(BasicBuilder.SAFE_LAYOUT_ID);
	}

	@Override
	public void closeFragment()
	{
		// Closes this screen through the host interface and does not open a new fragment.
		miInterfaz.finishFragment();
	}

	@Override
	public void launchJobs(JobsManager jobsManager)
	{
		// Replaces this screen with the job list, built from the manager the presenter supplies.
		miInterfaz.cambiarDeFragment(Jobs.newInstance(jobsManager));
	}

	@Override
	public void showFinishDialog(String title, String message)
	{
		BasicBuilder dialogBuilder = (BasicBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.BASIC);
		dialogBuilder.setEmployeeImage(employeeManager.getFinance());
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		// Same layout as the cancel dialog; only the OK action differs, going to
		// onFinishDialogConfirmClick.
		dialogBuilder.setOKButton(null, v -> presenter.onFinishDialogConfirmClick());
		dialogBuilder.setCancelButton(null, null);
		dialogBuilder.show();
	}

	@Override
	public void hideFinishDialog()
	{
		miInterfaz.removeLayerById(BasicBuilder.SAFE_LAYOUT_ID);
	}

	@Override
	public void showErrorNoCoins()
	{
		// The coin error is handled by ErrorNoCoins, not by a dialog built here.
		new ErrorNoCoins(miInterfaz).process();
	}

	@Override
	public void launchJobPromotion(Job job)
	{
		// Switches to the promotion screen for the given job, using the same fragment change as
		// launchJobs.
		miInterfaz.cambiarDeFragment(JobPromotion.newInstance(job));
	}

	@Override
	public void setFirstPlayerPlanetImage(int resId)
	{
		ImageView planetImage = vw.get(R.id.job_running_fl_1).findViewById(R.id.item_job_running_iv_planet);
		planetImage.setImageResource(resId);
	}

	@Override
	public void setSecondPlayerPlanetImage(int resId)
	{
		ImageView planetImage = vw.get(R.id.job_running_fl_2).findViewById(R.id.item_job_running_iv_planet);
		planetImage.setImageResource(resId);
	}

	@Override
	public void setThirdPlayerPlanetImage(int resId)
	{
		ImageView planetImage = vw.get(R.id.job_running_fl_3).findViewById(R.id.item_job_running_iv_planet);
		planetImage.setImageResource(resId);
	}

	@Override
	public void hideFinishButton()
	{
		// Hides the whole finish button frame, so its text and tint are no longer visible, though
		// they are still set.
		vw.get(R.id.job_running_fl_button_finish).setVisibility(View.GONE);
	}

	@Override
	public boolean isFirstTime()
	{
		// Returns false when the fragment has no arguments or the flag was never stored; the
		// one-argument newInstance always stores false.
		return getArguments() != null && getArguments().getBoolean(FIRST_TIME_PARAM, false);
	}

	@Override
	public void showVideoErrorDialog(String message)
	{
		miInterfaz.showInfoDialog(message);
	}

	@Override
	public void showAccelerateJobDialog(JobAccelerationBuilder.Callback callback, Job job)
	{
		// The cast relies on DialogType.ACCEL_JOB yielding a JobAccelerationBuilder. initialize
		// must run before show so the dialog has its callback and job.
		JobAccelerationBuilder jobAccelerationBuilder = (JobAccelerationBuilder) new DialogBuilderImpl(miInterfaz).getBuilder(DialogType.ACCEL_JOB);
		jobAccelerationBuilder.initialize(callback, job);
		jobAccelerationBuilder.show();
	}

}
