/*
 * Drives the job selection screen. It fills up to four job cards, staggers their entrance
 * animations and sends card clicks to the matching follow-up screen. On initialize it either draws
 * from the JobsManager it was given or, when that is null, fetches data through GetDataImpl and
 * continues in onRefreshedData. That method either draws the cards or, when exactly one job
 * exists, leaves for that job's running, variable or promotion screen. The jobsManager field is
 * read by the click handlers and by onBackgroundAnimationEnd, so those need it set. The first,
 * second and fourth cards share one pattern (players, duration, name, two bonus slots, lock or
 * arrow), while the third shows fixed variable-job texts.
 */
package com.fennenex.core.jobs.jobselector.presenter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.jobs.jobselector.interactor.GetData;
import com.fennenex.core.jobs.jobselector.interactor.GetDataImpl;
import com.fennenex.core.jobs.jobselector.model.BonusData;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import java.util.List;

public class JobsPresenterImpl extends BasePresenterImpl implements JobsPresenter, GetData.Callback {
	/**
	 * Set from the base class's view in initialize and null until then, so the other methods need
	 * initialize to have run first.
	 */
	private JobsView view;
	/**
	 * Null when the presenter is built without data; onRefreshedData then fills it and replaces it
	 * on each refresh.
	 */
	private JobsManager jobsManager;
	private EmployeeManager employeeManager;

	public JobsPresenterImpl(JobsManager jobsManager, EmployeeManager employeeManager) {
		this.employeeManager = employeeManager;
		this.jobsManager = jobsManager;
	}

	@Override
	public void initialize() {
		// The cast is needed because the base class holds a generic view; it throws
		// ClassCastException if the attached view is not a JobsView.
		this.view = (JobsView) super.view;
		
		// Cards are hidden before either path, so none is visible while data is fetched or before
		// its update method decides whether the slot is filled.
		hideAllJobs();
		
		// Without a manager the data comes from GetDataImpl, which reports back to this presenter
		// through onRefreshedData; the loading indicator stays up until then.
		if(jobsManager == null){ 
			view.showLoading();
			new GetDataImpl().execute(this);
		}
		else loadJobs();
	}
	
	/**
	 * Balloon and employee are hidden here and only revealed later by onBackgroundAnimationEnd and
	 * onEmployeeAnimationStart. The card contents are filled now so they are ready when their
	 * animations start.
	 */
	private void loadJobs() {
		view.startBackgroundAnimation();
		
		loadTexts();

		view.hideBallonContainer();
		view.hideEmployee();
		
		updateFirstJob();
		updateSecondJob();
		updateThidJob();
		updateFourthJob();
		
		view.hideLoading();
		// loadEmployee hides the employee again and only sets its image; showing it is left to
		// onEmployeeAnimationStart.
		loadEmployee();
	}

	private void hideAllJobs() {
		view.hideFirstJob();
		view.hideSecondJob();
		view.hideThirdJob();
		view.hideFourthJob();
	}

	private void loadTexts() {
		view.setBalloonText(Lang.get("trabajos", "elige_uno"));
		view.setSectionTitle(Lang.get("seccion", "trabajos"));
	}

	private void loadEmployee() {
		view.hideEmployee();
		Employee employee = employeeManager.getFinance();
		String image = employee.getImageUrlForPose(4);
		view.setEmployeeImage(image);
	}

	@Override
	public void onBackgroundAnimationEnd() {
		// Worked timing with all four cards present: employee 0, balloon 200, fourth 200, third
		// 500, second 800, first 1100. If the fourth card is absent, delay stays 200, giving third
		// 200, second 500 and first 800, so a missing card shifts later ones earlier instead of
		// leaving a gap.
		int delay = 200;
		view.startEmployeeAnimation(0);
		view.startBalloonAnimation(delay);
		
		// the fourth job appears together with the balloon, the rest follow 300 ms apart
		if(jobsManager.getJob(JobType.FOUR).getType() == JobType.FOUR) {
			view.startFourthJobAnimation(delay);
			// Assigned rather than added to: 500 equals the balloon delay of 200 plus the 300
			// step.
			delay = 500;
		}

		if(jobsManager.getJob(JobType.THREE).getType() == JobType.THREE) {
			view.startThirdJobAnimation(delay);
			delay += 300;
		}

		if(jobsManager.getJob(JobType.TWO).getType() == JobType.TWO) {
			view.startSecondJobAnimation(delay);
			delay += 300;
		}

		if(jobsManager.getJob(JobType.ONE).getType() == JobType.ONE)
			view.startFirstJobAnimation(delay);
		
	}

	@Override
	public void onEmployeeAnimationStart() {
		view.showEmployee();
	}

	private void updateFourthJob() {
		Job job = jobsManager.getJob(JobType.FOUR);
		if(job.getType() != JobType.FOUR) {
			view.hideFourthJob();
			return;
		}
		
		view.hideFourthJobWorldImage();
		view.hideFourthJobBonusDescription();
		
		// All three player slots are shown and then cleared before filling, so with fewer than
		// three players the leftover slots stay visible but empty; players past the third are
		// ignored by loadFourthJobPlayers.
		showFourthJobPlayers();
		clearFourthJobPlayers();
		loadFourthJobPlayers(job.getPlayers());
		
		// The job duration is in seconds and is turned into display text by
		// Functions.getFormattedTextFromSecs.
		view.setFourthJobDuration(Functions.getFormattedTextFromSecs(job.getDuration()));
		view.setFourthJobDescription(job.getName());
		
		loadFourthJobPBonus(job.getBonus());
		
		// Lock and arrow are exclusive: a locked card shows only the lock, which matches
		// onJobClick ignoring locked jobs.
		if(job.isLocked()) {						
			view.showFourthJobLock();
			view.hideFourthJobArrow();
		}		
		else {
			view.hideFourthJobLock();
			view.showFourthJobArrow();
		}
	}

	/**
	 * The third card is the variable job: it never shows players or per-job bonuses, takes its
	 * duration and reward texts from Lang instead of the job, and is always drawn unlocked with
	 * its arrow; only its name comes from the job.
	 */
	private void updateThidJob() {
		Job job = jobsManager.getJob(JobType.THREE);
		if(job.getType() != JobType.THREE) {
			view.hideThirdJob();
			return;
		}

		hideThirdJobPlayers();
		view.showThirdJobWorldImage();
		view.setThirdJobDuration(Lang.get("trabajos", "cantidad_tiempo_variable"));
		view.setThirdJobDescription(job.getName());
		hideThirdJobBonus();
		view.setThirdJobBonusDescription(Lang.get("trabajos", "recompensa_variable"));
		view.showThirdJobBonusDescription();
		view.showThirdJobArrow();
		view.hideThirdJobLock();
	}

	private void hideThirdJobBonus() {
		view.hideThirdJobBonusOne();
		view.hideThirdJobBonusTwo();
	}

	private void hideThirdJobPlayers() {
		view.hideThirdJobPlayerOne();
		view.hideThirdJobPlayerTwo();
		view.hideThirdJobPlayerThree();				
	}

	private void updateSecondJob() {
		Job job = jobsManager.getJob(JobType.TWO);
		if(job.getType() != JobType.TWO) {
			view.hideSecondJob();
			return;
		}

		view.hideSecondJobWorldImage();
		view.hideSecondJobBonusDescription();		
		
		showSecondJobPlayers();
		clearSecondJobPlayers();
		loadSecondJobPlayers(job.getPlayers());						
		
		view.setSecondJobDuration(Functions.getFormattedTextFromSecs(job.getDuration()));
		view.setSecondJobDescription(job.getName());
		
		loadSecondJobPBonus(job.getBonus());
		
		if(job.isLocked()) {						
			view.showSecondJobLock();
			view.hideSecondJobArrow();
		}		
		else {
			view.hideSecondJobLock();
			view.showSecondJobArrow();
		}
	}

	/**
	 * Only the first two bonuses are shown. With an empty list both slots are hidden, with one
	 * entry slot two is hidden, and with three or more the extras are dropped.
	 */
	private void loadSecondJobPBonus(List<BonusData> bonus) {
		int count = bonus.size();
		BonusData bonusOne = count > 0 ? bonus.get(0) : null;
		BonusData bonusTwo = count > 1 ? bonus.get(1) : null;
		loadSecondJobBonusOne(bonusOne);
		loadSecondJobBonusTwo(bonusTwo);		
	}

	/**
	 * A null bonus means the list had fewer than two entries, so the slot is hidden.
	 */
	private void loadSecondJobBonusTwo(BonusData bonus) {
		if(bonus == null) {	
			view.hideSecondJobBonusTwo();
			return;
		}

		// type 2 bonuses carry a numeric amount as their name
		if(bonus.getType() == 2)
			view.setSecondJobBonusTwoText(Functions.formatNumber(Integer.parseInt(bonus.getName())));
		else
			view.setSecondJobBonusTwoText(bonus.getName());
		view.showSecondJobBonusTwo();
		view.setSecondJobBonusTwoImage(bonus.getImageUri());
	}

	/**
	 * For type 2 the name is parsed with Integer.parseInt, so a non-numeric name throws
	 * NumberFormatException; for example, the name "1500" reaches Functions.formatNumber as 1500.
	 */
	private void loadSecondJobBonusOne(BonusData bonus) {
		if(bonus == null) {	
			view.hideSecondJobBonusOne();
			return;
		}

		// type 2 bonuses carry a numeric amount as their name
		if(bonus.getType() == 2)
			view.setSecondJobBonusOneText(Functions.formatNumber(Integer.parseInt(bonus.getName())));
		else
			view.setSecondJobBonusOneText(bonus.getName());

		view.showSecondJobBonusOne();
		view.setSecondJobBonusOneImage(bonus.getImageUri());
	}

	/**
	 * Each id is looked up in the current user's roster, and its planet colour is read from
	 * Config.planetsManager. Indexes 0 to 2 map to the three slots; higher indexes match no case
	 * and are skipped.
	 */
	private void loadSecondJobPlayers(List<Integer> players) {
		for(int i=0; i<players.size(); i++) {
			int playerId = players.get(i);
			Footballer player = UserManager.getInstance().getUser().getRoster().getFootballerById(playerId);
			int planetColor = Config.planetsManager.getPlanet(player.getPlanetId()).getColor();
			
			switch(i) {
				case 0:
					// The slot background is cleared before the new image and planet colour are
					// applied.
					view.clearSecondJobPlayerOneBackground();
					view.setSecondJobPlayerOneImage(player);
					view.setSecondJobPlayerOnePlanetColor(planetColor);
					break;
				case 1:
					view.clearSecondJobPlayerTwoBackground();
					view.setSecondJobPlayerTwoImage(player);
					view.setSecondJobPlayerTwoPlanetColor(planetColor);
					break;
				case 2:
					view.clearSecondJobPlayerThreeBackground();
					view.setSecondJobPlayerThreeImage(player);
					view.setSecondJobPlayerThreePlanetColor(planetColor);
					break;
			}
		}
	}

	private void clearSecondJobPlayers() {
		view.clearSecondJobPlayerOne();
		view.clearSecondJobPlayerTwo();
		view.clearSecondJobPlayerThree();		
	}

	private void showSecondJobPlayers() {
		view.showSecondJobPlayerOne();
		view.showSecondJobPlayerTwo();
		view.showSecondJobPlayerThree();		
	}

	/**
	 * Same steps as updateFourthJob, applied to the first card's widgets.
	 */
	private void updateFirstJob() {
		Job job = jobsManager.getJob(JobType.ONE);
		if(job.getType() != JobType.ONE) {
			view.hideFirstJob();
			return;
		}

		view.hideFirstJobWorldImage();
		view.hideFirstJobBonusDescription();				
		
		showFirstJobPlayers();
		clearFirstJobPlayers();
		loadFirstJobPlayers(job.getPlayers());								
		
		view.setFirstJobDuration(Functions.getFormattedTextFromSecs(job.getDuration()));
		view.setFirstJobDescription(job.getName());
		
		loadFirstJobPBonus(job.getBonus());
		
		if(job.isLocked()) {						
			view.showFirstJobLock();
			view.hideFirstJobArrow();
		}		
		else {
			view.hideFirstJobLock();
			view.showFirstJobArrow();
		}
	}

	/**
	 * Same two-slot split as loadSecondJobPBonus: entries past the second are dropped, and missing
	 * ones hide their slot.
	 */
	private void loadFirstJobPBonus(List<BonusData> bonus) {
		int count = bonus.size();
		BonusData bonusOne = count > 0 ? bonus.get(0) : null;
		BonusData bonusTwo = count > 1 ? bonus.get(1) : null;
		loadFirstJobBonusOne(bonusOne);
		loadFirstJobBonusTwo(bonusTwo);		
	}

	private void loadFourthJobPBonus(List<BonusData> bonus) {
		int count = bonus.size();
		BonusData bonusOne = count > 0 ? bonus.get(0) : null;
		BonusData bonusTwo = count > 1 ? bonus.get(1) : null;
		loadFourthJobBonusOne(bonusOne);
		loadFourthJobBonusTwo(bonusTwo);		
	}

	/**
	 * Same rule as the second card: null hides the slot, and a type 2 name must parse as an int.
	 */
	private void loadFirstJobBonusTwo(BonusData bonus) {
		if(bonus == null) {	
			view.hideFirstJobBonusTwo();
			return;
		}

		// type 2 bonuses carry a numeric amount as their name
		if(bonus.getType() == 2)
			view.setFirstJobBonusTwoText(Functions.formatNumber(Integer.parseInt(bonus.getName())));
		else
			view.setFirstJobBonusTwoText(bonus.getName());
		view.showFirstJobBonusTwo();
		view.setFirstJobBonusTwoImage(bonus.getImageUri());
	}

	private void loadFirstJobBonusOne(BonusData bonus) {
		if(bonus == null) {	
			view.hideFirstJobBonusOne();
			return;
		}

		// type 2 bonuses carry a numeric amount as their name
		if(bonus.getType() == 2)
			view.setFirstJobBonusOneText(Functions.formatNumber(Integer.parseInt(bonus.getName())));
		else
			view.setFirstJobBonusOneText(bonus.getName());

		view.showFirstJobBonusOne();
		
			
		view.setFirstJobBonusOneImage(bonus.getImageUri());
	}
	
	private void loadFourthJobBonusTwo(BonusData bonus) {
		if(bonus == null) {	
			view.hideFourthJobBonusTwo();
			return;
		}

		// type 2 bonuses carry a numeric amount as their name
		if(bonus.getType() == 2)
			view.setFourthJobBonusTwoText(Functions.formatNumber(Integer.parseInt(bonus.getName())));
		else
			view.setFourthJobBonusTwoText(bonus.getName());
		
		view.showFourthJobBonusTwo();
		view.setFourthJobBonusTwoImage(bonus.getImageUri());
	}

	private void loadFourthJobBonusOne(BonusData bonus) {
		if(bonus == null) {	
			view.hideFourthJobBonusOne();
			return;
		}

		// type 2 bonuses carry a numeric amount as their name
		if(bonus.getType() == 2)
			view.setFourthJobBonusOneText(Functions.formatNumber(Integer.parseInt(bonus.getName())));
		else
			view.setFourthJobBonusOneText(bonus.getName());

		view.showFourthJobBonusOne();
		
			
		view.setFourthJobBonusOneImage(bonus.getImageUri());
	}

	/**
	 * Same roster lookup and slot mapping as loadSecondJobPlayers; a fourth id or beyond is
	 * ignored.
	 */
	private void loadFirstJobPlayers(List<Integer> players) {
		for(int i=0; i<players.size(); i++) {
			int playerId = players.get(i);
			Footballer player = UserManager.getInstance().getUser().getRoster().getFootballerById(playerId);
			int planetColor = Config.planetsManager.getPlanet(player.getPlanetId()).getColor();
			
			switch(i) {
				case 0:
					view.clearFirstJobPlayerOneBackground();
					view.setFirstJobPlayerOneImage(player);
					view.setFirstJobPlayerOnePlanetColor(planetColor);
					break;
				case 1:
					view.clearFirstJobPlayerTwoBackground();
					view.setFirstJobPlayerTwoImage(player);
					view.setFirstJobPlayerTwoPlanetColor(planetColor);
					break;
				case 2:
					view.clearFirstJobPlayerThreeBackground();
					view.setFirstJobPlayerThreeImage(player);
					view.setFirstJobPlayerThreePlanetColor(planetColor);
					break;
			}
		}
	}
	
	private void loadFourthJobPlayers(List<Integer> players) {
		for(int i=0; i<players.size(); i++) {
			int playerId = players.get(i);
			Footballer player = UserManager.getInstance().getUser().getRoster().getFootballerById(playerId);
			int planetColor = Config.planetsManager.getPlanet(player.getPlanetId()).getColor();
			
			switch(i) {
				case 0:
					view.clearFourthJobPlayerOneBackground();
					view.setFourthJobPlayerOneImage(player);
					view.setFourthJobPlayerOnePlanetColor(planetColor);
					break;
				case 1:
					view.clearFourthJobPlayerTwoBackground();
					view.setFourthJobPlayerTwoImage(player);
					view.setFourthJobPlayerTwoPlanetColor(planetColor);
					break;
				case 2:
					view.clearFourthJobPlayerThreeBackground();
					view.setFourthJobPlayerThreeImage(player);
					view.setFourthJobPlayerThreePlanetColor(planetColor);
					break;
			}
		}
	}

	private void clearFirstJobPlayers() {
		view.clearFirstJobPlayerOne();
		view.clearFirstJobPlayerTwo();
		view.clearFirstJobPlayerThree();		
	}

	private void clearFourthJobPlayers() {
		view.clearFourthJobPlayerOne();
		view.clearFourthJobPlayerTwo();
		view.clearFourthJobPlayerThree();		
	}

	private void showFirstJobPlayers() {
		view.showFirstJobPlayerOne();
		view.showFirstJobPlayerTwo();
		view.showFirstJobPlayerThree();
	}

	private void showFourthJobPlayers() {
		view.showFourthJobPlayerOne();
		view.showFourthJobPlayerTwo();
		view.showFourthJobPlayerThree();
	}
	
	/**
	 * Each click handler resolves its slot's job from jobsManager, so it needs that field set by
	 * initialize or onRefreshedData.
	 */
	@Override
	public void onFirstJobClick() {
		Job firstJob = jobsManager.getJob(JobType.ONE);
		onJobClick(firstJob);
	}

	@Override
	public void onSecondJobClick() {
		Job secondJob = jobsManager.getJob(JobType.TWO);
		onJobClick(secondJob);
	}

	@Override
	public void onThirdJobClick() {
		Job thirdJob = jobsManager.getJob(JobType.THREE);
		onJobClick(thirdJob);
	}

	@Override
	public void onFourthJobClick() {
		Job fourthJob = jobsManager.getJob(JobType.FOUR);
		onJobClick(fourthJob);
	}
	
	/**
	 * Locked jobs are ignored. The variable job of type THREE opens its own screen, and every
	 * other type opens a preview.
	 */
	private void onJobClick(Job job) {
		if(job.isLocked()) return;
		
		if(JobType.THREE == job.getType())
			view.launchJobVariable(job);
		else 
			view.launchJobPreview(job);
	}

	/**
	 * The final parameter shadows the field. It is stored first so later clicks and animation
	 * callbacks use the refreshed data.
	 */
	@Override
	public void onRefreshedData(final JobsManager jobsManager) {
		this.jobsManager = jobsManager;
		view.hideLoading();
		
		int jobsCount = jobsManager.getJobsCount();
		// Exactly one job is treated as the job already under way: the selector closes and the
		// user goes straight to that job's screen. Zero jobs, or two or more, redraw the selector
		// instead.
		if(jobsCount == 1) {
			Job currentJob = jobsManager.getCurrentJob();
			// Computed before branching but only read for non-variable jobs. A time of 0 counts as
			// finished, so timeToFinish 0 opens the promotion screen while 1 opens the running
			// screen.
			boolean isJobFinished = currentJob.getTimeToFinish() <= 0;
			view.closeFragment();
			
			if(JobType.THREE == currentJob.getType()) 
				view.launchJobVariableRunning(currentJob);
			else
				if(isJobFinished)
					view.launchJobPromotion(currentJob);
				else {
					// Area selections are cleared before the running screen of an unfinished
					// non-variable job and before the selector redraws; the variable and promotion
					// paths keep them.
					clearSelectedAreas(jobsManager); 
					view.launchJobRunning(currentJob);
				}
		} 
		else {
			clearSelectedAreas(jobsManager); 
			loadJobs();
		}
	}

	/**
	 * Clears the stored area selections of the current job in the default SharedPreferences of the
	 * view's context, keyed by the current user's id. It relies on getCurrentJob returning a job.
	 */
	private void clearSelectedAreas(JobsManager jobsManager) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
		int userId = UserManager.getInstance().getUser().getId();
		jobsManager.getCurrentJob().getJobAreaManager().clearSelectedAreas(prefs, userId);
	}
}
