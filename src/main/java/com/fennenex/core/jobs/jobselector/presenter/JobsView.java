/*
 * Passive view for the job selector: the presenter sets every text, image, colour and visibility
 * itself, one call per widget, across four job cards plus the employee, balloon and section title.
 * The first, second and fourth cards each have three player slots, two bonus slots, a duration, a
 * description, a lock and an arrow. The third card instead has a world image and a single bonus
 * description, and its players and lock are only ever hidden. Entrance animations take a delay
 * computed by the presenter, and the launch methods hand off to other screens.
 */
package com.fennenex.core.jobs.jobselector.presenter;

import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.presenter.BaseView;

public interface JobsView extends BaseView{
	void hideEmployee();
	void showEmployee();
	void setEmployeeImage(String imageUrl);
	/**
	 * JobsPresenterImpl reveals the employee, balloon and cards only from
	 * onBackgroundAnimationEnd, so they stay hidden until that callback runs.
	 */
	void startBackgroundAnimation();
	void startBalloonAnimation(int delay);
	void hideBallonContainer();
	void setBalloonText(String text);
	/**
	 * Called with delay 0; the presenter shows the employee, hidden earlier, from
	 * onEmployeeAnimationStart.
	 */
	void startEmployeeAnimation(int delay);
	void setSectionTitle(String sectionTitle);
	/**
	 * Delays arrive staggered, for example 200, 500, 800 and 1100 for the fourth through the first
	 * card when all four are present.
	 */
	void startFourthJobAnimation(int delay);
	void startThirdJobAnimation(int delay);
	void startSecondJobAnimation(int delay);
	void startFirstJobAnimation(int delay);
	void hideFourthJob();
	void hideFourthJobWorldImage();
	void hideFourthJobBonusDescription();
	void showFourthJobPlayerOne();
	void showFourthJobPlayerTwo();
	void showFourthJobPlayerThree();
	/**
	 * Called just before the matching image and colour setters, and only for slots that receive a
	 * player.
	 */
	void clearFourthJobPlayerOneBackground();
	void setFourthJobPlayerOnePlanetColor(int color);
	void setFourthJobPlayerOneImage(Footballer footballer);
	void clearFourthJobPlayerTwoBackground();
	void setFourthJobPlayerTwoPlanetColor(int color);
	void setFourthJobPlayerTwoImage(Footballer footballer);
	void clearFourthJobPlayerThreeBackground();
	void setFourthJobPlayerThreePlanetColor(int color);
	void setFourthJobPlayerThreeImage(Footballer footballer);
	/**
	 * Called for all three slots before any are filled, so slots without a player stay empty.
	 */
	void clearFourthJobPlayerOne();
	void clearFourthJobPlayerTwo();
	void clearFourthJobPlayerThree();
	void setFourthJobDuration(String duration);
	void setFourthJobDescription(String description);
	void hideFourthJobBonusOne();
	void hideFourthJobBonusTwo();
	/**
	 * Receives a formatted number for type 2 bonuses and the raw bonus name otherwise.
	 */
	void setFourthJobBonusOneText(String text);
	void setFourthJobBonusTwoText(String text);
	void setFourthJobBonusOneImage(String imageUrl);
	void setFourthJobBonusTwoImage(String imageUrl);
	void showFourthJobBonusOne();
	void showFourthJobBonusTwo();
	void showFourthJobArrow();
	void hideFourthJobArrow();
	void showFourthJobLock();
	void hideFourthJobLock();
	void hideThirdJob();
	void showThirdJobWorldImage();
	void hideThirdJobPlayerOne();
	void hideThirdJobPlayerTwo();
	void hideThirdJobPlayerThree();
	void setThirdJobDuration(String durationDescription);
	void setThirdJobDescription(String description);
	void hideThirdJobBonusOne();
	void hideThirdJobBonusTwo();
	void setThirdJobBonusDescription(String bonusDescription);
	void showThirdJobBonusDescription();
	void showThirdJobArrow();
	void hideThirdJobLock();
	void hideSecondJob();
	void hideSecondJobBonusDescription();
	void showSecondJobPlayerOne();
	void showSecondJobPlayerTwo();
	void showSecondJobPlayerThree();
	void clearSecondJobPlayerOneBackground();
	void setSecondJobPlayerOnePlanetColor(int color);
	void setSecondJobPlayerOneImage(Footballer footballer);
	void clearSecondJobPlayerTwoBackground();
	void setSecondJobPlayerTwoPlanetColor(int color);
	void setSecondJobPlayerTwoImage(Footballer plyer);
	void clearSecondJobPlayerThreeBackground();
	void setSecondJobPlayerThreePlanetColor(int color);
	void setSecondJobPlayerThreeImage(Footballer footballeri);
	void clearSecondJobPlayerOne();
	void clearSecondJobPlayerTwo();
	void clearSecondJobPlayerThree();
	void setSecondJobDuration(String duration);
	void setSecondJobDescription(String description);
	void setSecondJobBonusOneText(String text);
	void setSecondJobBonusTwoText(String text);
	void setSecondJobBonusOneImage(String imageUrl);
	void setSecondJobBonusTwoImage(String imageUrl);
	void showSecondJobBonusOne();
	void showSecondJobBonusTwo();
	void showSecondJobArrow();
	void hideSecondJobArrow();
	void showSecondJobLock();
	void hideSecondJobLock();
	void hideSecondJobWorldImage();
	void hideSecondJobBonusOne();
	void hideSecondJobBonusTwo();
	void hideFirstJob();
	void hideFirstJobWorldImage();
	void hideFirstJobBonusDescription();
	void showFirstJobPlayerOne();
	void showFirstJobPlayerTwo();
	void showFirstJobPlayerThree();
	void clearFirstJobPlayerOneBackground();
	void setFirstJobPlayerOnePlanetColor(int color);
	void setFirstJobPlayerOneImage(Footballer footballer);
	void clearFirstJobPlayerTwoBackground();
	void setFirstJobPlayerTwoPlanetColor(int color);
	void setFirstJobPlayerTwoImage(Footballer plyer);
	void clearFirstJobPlayerThreeBackground();
	void setFirstJobPlayerThreePlanetColor(int color);
	void setFirstJobPlayerThreeImage(Footballer footballeri);
	void clearFirstJobPlayerOne();
	void clearFirstJobPlayerTwo();
	void clearFirstJobPlayerThree();
	void setFirstJobDuration(String duration);
	void setFirstJobDescription(String description);
	void hideFirstJobBonusOne();
	void hideFirstJobBonusTwo();
	void setFirstJobBonusOneText(String text);
	void setFirstJobBonusTwoText(String text);
	void setFirstJobBonusOneImage(String imageUrl);
	void setFirstJobBonusTwoImage(String imageUrl);
	void showFirstJobBonusOne();
	void showFirstJobBonusTwo();
	void showFirstJobArrow();
	void hideFirstJobArrow();
	void showFirstJobLock();
	void hideFirstJobLock();
	/**
	 * Opened when an unlocked job of any type other than THREE is clicked; launchJobVariable
	 * handles type THREE.
	 */
	void launchJobPreview(Job job);
	void launchJobVariable(Job job);
	/**
	 * These three follow closeFragment when refreshed data holds exactly one job; which one is
	 * used depends on the job type and its remaining time.
	 */
	void launchJobVariableRunning(Job job);
	void closeFragment();
	void launchJobPromotion(Job job);
	void launchJobRunning(Job job);
}
