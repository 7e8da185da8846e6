/*
 * Contract for the job selector presenter: four job-card click handlers plus two animation
 * callbacks from the view.
 */
package com.fennenex.core.jobs.jobselector.presenter;

import com.fennenex.presenter.BasePresenter;

public interface JobsPresenter extends BasePresenter {
	void onFirstJobClick();
	void onSecondJobClick();
	void onThirdJobClick();
	void onFourthJobClick();
	void onBackgroundAnimationEnd();
	void onEmployeeAnimationStart();
}
