/*
 * Fragment that shows a job's six work areas and relays user input to a JobAreasPresenter, which
 * drives the screen back through the JobAreasView methods implemented here. onActivityCreated
 * reads the Job from the arguments, binds the Area views, creates and initializes the presenter,
 * then hooks the click listeners. Area clicks pass a zero-based index, and the collect button
 * calls onCollectClick. Animation start and end events from the Area views are forwarded to the
 * presenter. Gifts queued with addGiftToAnimate fly from their area to the header coin or cash
 * container when animateGifts runs.
 */
package com.fennenex.core.jobs.jobareas;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.busevents.OnHiredEmployee;
import com.fennenex.commons.AnimListener;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.hireemployee.HireEmployee;
import com.fennenex.core.jobs.jobareas.presenter.JobAreasPresenter;
import com.fennenex.core.jobs.jobareas.presenter.JobAreasPresenterImpl;
import com.fennenex.core.jobs.jobareas.presenter.JobAreasView;
import com.fennenex.core.jobs.jobselector.Jobs;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobArea;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.employees.FinanceEmployee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.area.Area;
import com.fennenex.view.gifts.GiftsRenderer;
import com.fennenex.view.gifts.model.GiftType;
import com.fennenex.view.gifts.model.GiftWrapper;

import java.util.ArrayList;
import java.util.List;

public class JobAreas extends CommonFragment implements JobAreasView, Area.AreaCallback {
	private final static String PARCELLED_JOB ="parcelled_job";
	private final static int FADE_DURATION = 200;

	private Views vw;
	private Area[] areas;
	private List<GiftWrapper> giftWrapperList;
	private JobAreasPresenter presenter;
	
	/**
	 * Parcels the job into the arguments so getJob can read it back in onActivityCreated.
	 */
	public static JobAreas newInstance(Job job) {
		JobAreas jobAreas = new JobAreas();
		Bundle bundle = new Bundle();
		bundle.putParcelable(PARCELLED_JOB,job);
		jobAreas.setArguments(bundle);
		return jobAreas;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.job_areas, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Job job = getJob();
		
		vw = new Views(getView());
		// The areas array is filled before the presenter is created and initialized, so any
		// index-based view call the presenter makes finds a bound Area.
		initAreasViews();
		presenter = new JobAreasPresenterImpl(employeeManager, job);
		presenter.setView(this);
		presenter.initialize();
		hookListeners();
	}

	private void initAreasViews() {
		// Indexes 0 to 5 map to job_areas_area_1 to job_areas_area_6, and every index-based view
		// method relies on this order.
		areas = new Area[6];
		areas[0] = (Area) vw.get(R.id.job_areas_area_1);
		areas[1] = (Area) vw.get(R.id.job_areas_area_2);
		areas[2] = (Area) vw.get(R.id.job_areas_area_3);
		areas[3] = (Area) vw.get(R.id.job_areas_area_4);
		areas[4] = (Area) vw.get(R.id.job_areas_area_5);
		areas[5] = (Area) vw.get(R.id.job_areas_area_6);
	}

	private void hookListeners() {
		hookAreasListener();
		hookCollectListener();
	}

	private void hookCollectListener() {
		vw.get(R.id.job_areas_iv_collect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				presenter.onCollectClick();
			}
		});
	}

	private void hookAreasListener() {
		String packageName = getCustomContext().getPackageName();
		for (int i = 0; i < areas.length; i++) {
			final int finalI = i;
			// Resolves the same ids by name, so the index i sent to the presenter matches
			// areas[i]. For example, i = 2 looks up job_areas_area_3.
			String id = "job_areas_area_" + (i + 1);
			int identifier = getResources().getIdentifier(id, "id", packageName);
			vw.get(identifier).setOnClickListener(new View.OnClickListener() {
				@Override
					public void onClick(final View v) {
					presenter.onAreaClick(finalI);
				}
			});
		}
	}

	private Job getJob() {
		Job job = new Job(null);
		// Falls back to a Job built with null when no job was parcelled, so the presenter always
		// receives a non-null job.
		return getArguments()!=null && getArguments().getParcelable(PARCELLED_JOB)!=null ?(Job)getArguments().getParcelable(PARCELLED_JOB):job;
	}

	@Override
	public void setBackgroundImage(final String image) {
		ImageView ivBackground = (ImageView) vw.get(R.id.job_areas_iv_background);
		ImageDownloaderProvider.get().setImageCacheTagged(image, ivBackground);
	}

	@Override
	public void setBalloonText(final String text) {
		((TextView) vw.get(R.id.job_areas_tv_balloon)).setText(text);
	}

	@Override
	public void setEmployeeImage(final String image) {
		ImageView ivEmployee = ((ImageView) vw.get(R.id.job_areas_iv_employee));
		ImageDownloaderProvider.get().setImageCache(image, ivEmployee);
	}

	@Override
	public void showCollectButton() {
		View collectButton = vw.get(R.id.job_areas_fl_collect);
		showView(collectButton);
	}

	@Override
	public void setArea(int index, JobArea jobArea) {
		areas[index].setArea(this, jobArea);
	}

	@Override
	public void startAreaAnimation(int index) {
		areas[index].startAreaAnimation();
	}

	/**
	 * Area callbacks, registered through setArea(this, ...), are forwarded to the presenter.
	 */
	@Override
	public void onAreaAnimationEnd() {
		presenter.onAreaAnimationEnd();
	}

	@Override
	public void lockArea(int index) {
		areas[index].lock();
	}

	@Override
	public void onAreaAnimationStart() {
		presenter.onAreaAnimationStart();
	}

	@Override
	public void setCollectButtonTint() {
		ImageView ivCollect = (ImageView) vw.get(R.id.job_areas_iv_collect);
		// Tints the collect button image with a fixed color through ImageUtils and the accept mask
		// drawable.
		ImageUtils.setTint(ivCollect, R.drawable.btn_aceptar, R.drawable.btn_accept_mask, Color.parseColor("#44976B"));
	}
	
	@Override
	public void setCollectText(final String text) {
		TextView tvGiftValue = (TextView) vw.get(R.id.job_areas_tv_collect);
		tvGiftValue.setText(text);
	}
	
	@Override
	public void hideCollectButton() {
		View collectButton = vw.get(R.id.job_areas_fl_collect);
		hideView(collectButton);
	}
	
	@Override
	protected void hideView(final View view) {
		if(view == null) return;
		
		// Fades from the current alpha, so a partly faded view continues from where it is. The
		// view is set VISIBLE at the start and becomes GONE only when the 200 ms fade ends.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0);
		objectAnimator.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(final Animator animation) {
				view.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationEnd(final Animator animation) {
				view.setVisibility(View.GONE);
			}
		});
		objectAnimator.setDuration(FADE_DURATION);
		objectAnimator.start();
	}

	@Override
	protected void showView(final View view) {
		if(view == null) return;
		
		// There is no end listener, so the view stays VISIBLE at alpha 1. Setting VISIBLE at the
		// start lets a view left GONE by hideView reappear.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1);
		objectAnimator.addListener(new AnimListener(){
			@Override
			public void onAnimationStart(final Animator animation) {
				view.setVisibility(View.VISIBLE);
			}
		});
		objectAnimator.setDuration(FADE_DURATION);
		objectAnimator.start();
	}

	@Override
	public void closeFragment() {
		miInterfaz.finishFragment();
	}

	@Override
	public void launchJobs(JobsManager jobsManager) {
		Jobs jobs = Jobs.newInstance(jobsManager);
		miInterfaz.cambiarDeFragment(jobs);
	}

	@Override
	public void addGiftToAnimate(int position, GiftType giftType) {
		// The list is created on first use and only appended to here, so gifts accumulate until
		// animateGifts hands the whole list to the renderer.
		if(giftWrapperList==null){
			giftWrapperList = new ArrayList<>();
		}
		Area from = areas[position];
		View to = getTargetView(giftType);
		GiftWrapper giftWrapper = new GiftWrapper(giftType, from, to);
		giftWrapperList.add(giftWrapper);
	}

	private View getTargetView(GiftType giftType) {
		// COINS goes to the coins container, and any other gift type goes to the cash container;
		// both are looked up in this fragment's view.
		int idIntTarget = giftType == GiftType.COINS ? R.id.cabecera_02_fl_coins_container : R.id.cabecera_02_fl_cash_container;
		return getView().findViewById(idIntTarget);
	}

	@Override
	public void animateGifts() {
		// The renderer is found in the activity's root view, outside this fragment's own layout.
		GiftsRenderer giftsRenderer = (GiftsRenderer) miInterfaz.getParentViewContainer().getRootView().findViewById(R.id.activity_main_gr_giftsrenderer);
		giftsRenderer.startAnimation(giftWrapperList);
	}

	@Override
	public void setSectionTitle(String title) {
		TextView tvSection = (TextView) vw.get(R.id.cabecera_02_tv_seccion);
		tvSection.setText(title);
	}

	@Override
	public void launchHireEmployee(){
		// Parses the string constant into the int 2, which is passed as the employee type.
		int employeeType = Integer.parseInt("2");
		HireEmployee hireEmployee = HireEmployee.newInstance(employeeType);
		miInterfaz.cambiarDeFragment(hireEmployee);

	}

	/**
	 * Handles the OnHiredEmployee event. It logs the finance employee's max areas, which requires
	 * getFinance to return a FinanceEmployee, then reruns initialize on the existing presenter.
	 */
	public void onEvent(OnHiredEmployee onHiredEmployee){
		Functions.myLog("zzz", "Max. areas -> "+((FinanceEmployee)employeeManager.getFinance()).getHabilidades().getMaxAreas());
		presenter.initialize();
	}

	@Override
	public void revealHiddenGift(int position) {
		areas[position].revealHiddenGift();
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}
}
