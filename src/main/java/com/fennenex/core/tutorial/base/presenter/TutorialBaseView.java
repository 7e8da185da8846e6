/*
 * Screen operations the tutorial presenter drives: loading and animating the employee, switching
 * between the message, action and reward component groups, setting message text, showing the skip
 * dialog, placing the arrow and configuring buttons for navigation targets, and filling the reward
 * box. animateOutEmployeeBox runs its Runnable when the animation ends, and the presenter uses
 * that to advance. Reward amounts arrive already formatted as strings.
 */
package com.fennenex.core.tutorial.base.presenter;

import com.fennenex.presenter.BaseView;

public interface TutorialBaseView extends BaseView {

	void 	loadEmployee(int sequenceType, int stepEmployeeFace);

	void 	hideEmployee();
	void 	showEmployee();
	void 	animateEmployee(int animationDuration);
	void 	animateNextStepArrows();
	void 	animateArrow();
	void 	animateMessage(int animationDuration, int startDelay);

	void 	animateOutEmployeeBox(int animationDuration, int startDelay, Runnable endAction);
	void 	animateOutMessageBox(int animationDuration);

	void 	hideMessageStepComponents();
	void 	showMessageStepComponents();
	void 	hideActionStepComponents();
	void 	showActionComponents();
	void 	showRewardMessageStepComponents();

	void 	hideMessage();
	void 	showMessage();
	void 	setStepMessage(String message);

	void 	showFirstSkipConfirmation(String title, String message);
	void 	hideSkipDialog();

	void 	moveArrowToTeam();
	void 	configTeamButton();
	void 	moveArrowToMore();
	void 	moveArrowToShop();
	void 	moveArrowToHome();
	void 	configHomeButton();
	void 	moveArrowToFinances();
	void 	configFinancesButton();
	void 	moveArrowToTransfers();
	void 	configTransfersButton();

	void 	showCashReward();
	void 	setCashReward(String cash);
	void 	hideCashReward();
	void 	setExperienceReward(String experience);
	void 	showExperienceReward();
	void 	hideExperienceReward();
}
