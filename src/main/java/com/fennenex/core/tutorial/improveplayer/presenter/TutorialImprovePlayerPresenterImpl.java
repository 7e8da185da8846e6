/*
 * Drives the improve-player tutorial by turning each action step, chosen by tab bar and step
 * index, into an arrow placement on the view. When the view reports that no arrow is needed, the
 * step is skipped by advancing the sequence and reloading. Taps on the team tab, add button and
 * improve button advance and close the tutorial. Continue advances and reloads, so the tutorial
 * stays open. The other tab bar callbacks do nothing.
 */
package com.fennenex.core.tutorial.improveplayer.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialImprovePlayerPresenterImpl extends TutorialBasePresenterImpl implements TutorialImprovePlayerPresenter
{
	/**
	 * Typed copy of the base view, assigned in initialize and null until then.
	 */
	private TutorialImprovePlayerView view;

	public TutorialImprovePlayerPresenterImpl(TutorialNavigator navigator)
	{
		super(navigator);
	}

	@Override
	public void initialize()
	{
		super.initialize();
		// The cast must come before loadStep, because action steps call into this field.
		view = (TutorialImprovePlayerView) super.view;
		loadStep();
	}

	@Override
	protected void doMessageStepActions()
	{

	}

	@Override
	protected void doActionStep()
	{
		int currentTab = sequence.getCurrentStep().getTabbar();
		// Only tab bar values 0 and 3 act here; any other value leaves the step untouched.
		if(currentTab == 0)
		{
			placeArrow();
		}
		else if(currentTab == 3)
		{
			if (view.hasToMoveArrowToTeam())
				moveArrowToTeam();
			else
			{
				sequence.moveToNextStep();
				loadStep();
			}
		}
	}

	private void placeArrow()
	{
		int currentStep = sequence.getCurrentStep().getIndex();
		// Only step indices 2, 5 and 6 place an arrow; other indices do nothing here.
		if(currentStep == 2)
		{
			if(view.hasToMoveArrowToImprove())
			{
				view.moveArrowToImproveButton();
				view.configImproveButton();
			}
			else
			{
				sequence.moveToNextStep();
				loadStep();
			}
		}
		else if(currentStep == 5)
		{
			view.moveArrowToFirstEmptyHolder();
			view.configFirstEmptyHolderButton();
		}
		else if(currentStep == 6)
		{
			view.moveArrowToPlayerToImprove();
			view.configPlayerToImproveButton();
		}
	}

	@Override
	protected void doRewardAction()
	{

	}
	@Override
	public void onHomeClicked(boolean fromClick) {
		return;
	}

	@Override
	public void onFinancesClicked(boolean fromClick) {
		return;
	}

	@Override
	public void onShopClicked(boolean fromClick) {
		return;
	}

	@Override
	public void onMoreClicked(boolean fromClick) {
		return;
	}

	@Override
	public void onTeamClicked(boolean fromClick)
	{
		if(!fromClick)
			return;

		nextStepOrSequence();
		navigator.closeTutorial();
	}

	@Override
	public void onImprovePlayerClicked(boolean fromClick)
	{
		if(!fromClick)
			return;

		nextStepOrSequence();
		navigator.closeTutorial();
	}

	@Override
	public void onAddButtonClicked(boolean fromClick)
	{
		if(!fromClick)
			return;

		nextStepOrSequence();
		navigator.closeTutorial();
	}

	@Override
	public void onPlayerToImprovePreview()
	{
		view.moveArrowToContinue();
		view.configContinueButton();
	}

	@Override
	public void onContinueClicked(boolean fromClick)
	{
		if(!fromClick)
			return;

		nextStepOrSequence();
		loadStep();
	}
}
