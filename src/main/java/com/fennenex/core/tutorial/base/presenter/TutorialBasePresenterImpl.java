/*
 * Drives a tutorial overlay through the steps of the sequence that is current when the presenter
 * is built. loadStep shows the current step according to its type, and subclasses add per-screen
 * behaviour through doMessageStepActions, doActionStep, doRewardAction and the click handlers.
 * Moving past the last step marks the sequence done, advances the shared TutorialManager and
 * closes this screen, then either launches the next sequence through the navigator or posts
 * OnTutorialFinished. Skips go through a server interactor whose callback ends the sequence
 * without a second server call. initialize must run after the view is set, because it casts it.
 */
package com.fennenex.core.tutorial.base.presenter;

import com.fennenex.busevents.tutorial.OnTutorialFinished;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.interactor.MarkSequenceAsDone;
import com.fennenex.core.tutorial.base.interactor.MarkSequenceAsDoneImpl;
import com.fennenex.core.tutorial.base.interactor.SkipSequence;
import com.fennenex.core.tutorial.base.interactor.SkipSequenceImpl;
import com.fennenex.core.tutorial.model.Sequence;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.core.tutorial.model.Step;
import com.fennenex.core.tutorial.model.StepType;
import com.fennenex.data.Lang;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class TutorialBasePresenterImpl extends BasePresenterImpl implements TutorialBasePresenter, SkipSequence.Callback, MarkSequenceAsDone.Callback {

	/**
	 * Shared by the employee's entry animation and by both exit animations, so the message box and
	 * the employee leave over the same span.
	 */
	private final int EMPLOYEE_ANIMATION_DURATION = 600;

	protected TutorialBaseView view;
	protected TutorialNavigator navigator;
	protected Sequence sequence;

	public TutorialBasePresenterImpl(TutorialNavigator navigator){
		this.navigator = navigator;

		// Captured once here, so a later change to TutorialManager's current sequence is not seen;
		// callers must select the sequence before constructing the presenter.
		sequence = TutorialManager.getInstance().getCurrentSequence();
	}

		@Override
		public void initialize(){
			// super.view is filled by setView, which must be called before this.
			view = (TutorialBaseView) super.view;
		}

	protected void loadStep(){
		TutorialManager.getInstance().setLayerFlag();

		StepType stepType = sequence.getCurrentStep().getType();
		if(StepType.MESSAGE == stepType){
			loadMessageStep();
		} else if(StepType.ACTION == stepType){
			loadActionStep();
		} else if(StepType.REWARD == stepType){
			loadRewardStep();
		} else {
			navigator.closeTutorial();
		}
	}

	private void loadRewardStep() {
		view.hideActionStepComponents();
		view.showRewardMessageStepComponents();
		// Hidden first; loadStepEmployee then starts the image load, and onEmployeeImageLoaded
		// either animates the employee in or shows it.
		view.hideEmployee();

		view.animateNextStepArrows();

		loadStepMessage();
		loadStepEmployee();
		loadRewardBox();
		doRewardAction();
	}

	private void markSequenceAsDone(boolean callToServer){
			sequence.markAsDone();

			// After a skip this is false: the sequence is marked done locally only, and no loading
			// indicator or MarkSequenceAsDone request follows.
			if(callToServer){
				view.showLoading();

				MarkSequenceAsDoneImpl interactor = new MarkSequenceAsDoneImpl();
				interactor.execute(sequence.getType().getValue(), this);
			}
		}

		private void loadRewardBox(){
            // A zero or negative amount hides that reward; for example cash 500 with experience 0
            // shows only the cash box.
            boolean hasCash = sequence.getCash() > 0;
            boolean hasExperience = sequence.getExperience() > 0;

            if(hasCash){
            	view.showCashReward();

                String reward = Functions.formatNumber(sequence.getCash());
				view.setCashReward(reward);
			} else {
				view.hideCashReward();
			}

			if(hasExperience){
				view.showExperienceReward();

                String reward = Functions.formatNumber(sequence.getExperience());
				view.setExperienceReward(reward);
			} else {
				view.hideExperienceReward();
			}
		}

		private void loadActionStep(){
			view.hideMessageStepComponents();
			view.showActionComponents();

			doActionStep();

			view.animateArrow();
		}

	private void loadMessageStep(){
		view.hideActionStepComponents();
		view.showMessageStepComponents();

		loadStepEmployee();
		loadStepMessage();

		view.animateNextStepArrows();
	}

	private void loadStepEmployee(){
		int sequenceType = sequence.getTypeEmployee();
		int stepEmployeeFace = sequence.getCurrentStep().getEmployeeFace();

		view.loadEmployee(sequenceType, stepEmployeeFace);
	}

	private void loadStepMessage(){
		view.hideMessage();

		String stepMessage = sequence.getCurrentStep().getText();
		view.setStepMessage(stepMessage);

		// The message appears after 300 when the step type changes, but at once when the previous
		// step had the same type; two MESSAGE steps in a row therefore swap text with no gap.
		int delay = 300;
		if(sequence.isEqualsStepTypePreviousAndCurrent())
			delay = 0;

			doMessageStepActions();

			view.animateMessage(200, delay);
	}
	protected abstract void doMessageStepActions();
	protected abstract void doActionStep();
	protected abstract void doRewardAction();

	@Override
		public void onSkipStep() {
			boolean hasSkippedBefore = TutorialManager.getInstance().hasSkippedBefore();
			if(!hasSkippedBefore){
				String title = 		Lang.get("tutorial", "skip_titulo");
				String description = Lang.get("tutorial", "skip_descripcion");
				view.showFirstSkipConfirmation(title, description);
			} else {
				doSkipStep();
			}
		}

	@Override
	public void onNextStep() {
		// With a next step, the presenter advances and redraws at once. On the last step both
		// boxes animate out first, and the employee animation's end action does the advancing.
		if(sequence.hasNextStep()){
			nextStepOrSequence();

			loadStep();
		} else {
			animateOutMessageBox();
			animateOutEmployee();
		}
	}

	private void animateOutEmployee(){
		int delayStart = 200;
		view.animateOutEmployeeBox(EMPLOYEE_ANIMATION_DURATION, delayStart, new Runnable() {
			@Override
			public void run() {
				// Read before moving on: when this is false, nextStepOrSequence ends the sequence
				// and the screen closes, so loadStep is skipped.
				boolean hasNextStep = sequence.hasNextStep();

				nextStepOrSequence();

				if(hasNextStep){
					loadStep();
				}
			}
		});
	}

	private void animateOutMessageBox() {
		view.animateOutMessageBox(EMPLOYEE_ANIMATION_DURATION);
	}

	protected void nextStepOrSequence(){
		sequence.moveToNextStep();

		// Stepping past the final step leaves no current step, which finishes the sequence with a
		// server call.
		if(!sequence.hasStep())
			nextSequence(true);
	}

	@Override
	public void onCancelDialog() {
		view.hideSkipDialog();
	}

	@Override
	public void onAcceptDialog() {
		doSkipStep();
	}

	private void doSkipStep(){
		// The indicator is hidden again in onSequenceSkipped.
		view.showLoading();

		int sequenceType = sequence.getType().getValue();
		SkipSequenceImpl interactor = new SkipSequenceImpl();
		interactor.execute(sequenceType, this);
	}

	private void nextSequence(boolean callToServer){
			markSequenceAsDone(callToServer);

			// DAILY_BONUS only closes this screen: no next tutorial is launched and
			// OnTutorialFinished is not posted.
			SequenceType currentSequenceType = TutorialManager.getInstance().getCurrentSequence().getType();
			if(SequenceType.DAILY_BONUS == currentSequenceType){
				TutorialManager.getInstance().moveToNextSequence();
				navigator.closeTutorial();
				return;
			}

			TutorialManager.getInstance().moveToNextSequence();
			// The screen is closed in both branches; afterwards the next sequence is either
			// launched or completion is announced on the default EventBus.
			if(!TutorialManager.getInstance().hasUndoneSequence()){

				navigator.closeTutorial();
				EventBus.getDefault().post(new OnTutorialFinished());

			} else {
				navigator.closeTutorial();
				launchNavigatorSequence();
			}
		}

		private void launchNavigatorSequence(){
			// Sequence types not matched below launch nothing, which leaves the tutorial closed.
			SequenceType currentSequenceType = TutorialManager.getInstance().getCurrentSequence().getType();
			if(SequenceType.INTRO == currentSequenceType)
					navigator.launchIntro();
			else if(SequenceType.MATCHES == currentSequenceType) {
					navigator.launchMatches();
			} else if(SequenceType.LINEUP == currentSequenceType) {
					navigator.launchLineUp();
			} else if(SequenceType.TOURNAMENT == currentSequenceType){
					navigator.launchTournament();
			} else if(SequenceType.FREE_AGENTS == currentSequenceType){
					navigator.launchFreeAgents();
			} else if(SequenceType.IMPROVE_PLAYER == currentSequenceType){
					navigator.launchImprovePlayer();
			} else if(SequenceType.MISSIONS == currentSequenceType){
					navigator.launchMissions();
			} else if(SequenceType.FANS == currentSequenceType){
					navigator.launchFans();
			} else if(SequenceType.HEAD_COACH == currentSequenceType){
					navigator.launchHeadCoach();
			} else if(SequenceType.SHOP == currentSequenceType){
					navigator.launchShop();
			} else if(SequenceType.LEAGUE == currentSequenceType){
					navigator.launchLeagues();
			} else if (SequenceType.MARKETING_DIRECTOR == currentSequenceType){
					navigator.launchMarketingDirector();
				}  else if (SequenceType.SPRINTS == currentSequenceType){
					navigator.launchSprints();
				} else if(SequenceType.CLUB_SHOP == currentSequenceType){
					navigator.launchClubShop();
			}
		}

	@Override
	public void onSequenceSkipped() {
		view.hideLoading();

		TutorialManager.getInstance().setTutorialSkipped();

		view.hideSkipDialog();

		// false so the done state is set locally, without a second request after the skip request.
		nextSequence(false);
	}

	@Override
	public void onEmployeeImageLoaded() {
    	// The employee slides in only when the step type changes; for consecutive steps of one
    	// type it is simply shown, matching the zero message delay.
    	if(!sequence.isEqualsStepTypePreviousAndCurrent()){
				view.animateEmployee(EMPLOYEE_ANIMATION_DURATION);
    	} else {
    		view.showEmployee();
    	}
	}

	@Override
	public void onMessageAnimationStart() {
		view.showMessage();
	}

	@Override
	public void onSequenceMarkedAsDone() {
		view.hideLoading();
	}

	/**
	 * Team, home, transfers and finances also configure their button; shop and more only move the
	 * arrow.
	 */
	protected void moveArrowToTeam(){
		view.moveArrowToTeam();
		view.configTeamButton();
	}
	protected void moveArrowToShop(){
		view.moveArrowToShop();
	}
	protected void moveArrowToMore(){
		view.moveArrowToMore();
	}
	protected void moveArrowToHome(){
		view.moveArrowToHome();
		view.configHomeButton();
	}
	protected void moveArrowToTransfers(){
		view.moveArrowToTransfers();
		view.configTransfersButton();
	}
	protected void moveArrowToFinances(){
		view.moveArrowToFinances();
		view.configFinancesButton();
	}

	public abstract void	onTeamClicked(boolean clickedFromTutorial);
	public abstract void	onMoreClicked(boolean clickedFromTutorial);
	public abstract void	onShopClicked(boolean clickedFromTutorial);
	public abstract void	onHomeClicked(boolean clickedFromTutorial);
	public abstract void	onFinancesClicked(boolean clickedFromTutorial);

	@Override
	public void onTutorialException() {
		// Used when a screen element can't be found. From a reward step, or when the sequence does
		// not end in a reward step, the sequence is finished; otherwise it jumps to the reward
		// step so that step is still shown.
		Step currentStep = sequence.getCurrentStep();
		if(StepType.REWARD == currentStep.getType()){
			nextSequence(true);
			return;
		}

		// Assumes at least one step; with an empty list the get at index -1 throws.
		List<Step> stepsList = sequence.getStepsList();
		int lastPosition = stepsList.size() - 1;
		Step lastStep = stepsList.get(lastPosition);
		if(StepType.REWARD != lastStep.getType()){
			nextSequence(true);
			return;
		}

		sequence.moveToRewardStep();
		loadStep();
	}
}
