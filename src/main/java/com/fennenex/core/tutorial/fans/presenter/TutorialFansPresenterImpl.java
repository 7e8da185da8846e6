/*
 * Drives the fans tutorial sequence. Initialize binds the view and loads the current step. The
 * action-step hook then points an arrow by tab bar and step index, or skips a step the user has
 * already satisfied. Click callbacks from the view advance the sequence: fans and finances clicks
 * also close the tutorial, while accepting a fan loads the next step in place.
 */
package com.fennenex.core.tutorial.fans.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialFansPresenterImpl extends TutorialBasePresenterImpl implements TutorialFansPresenter
{
	private TutorialFansView view;
	
	
	public TutorialFansPresenterImpl(TutorialNavigator navigator)
	{
		super(navigator);
	}
	
	
	@Override
	public void initialize()
	{
		super.initialize();
		
		// Cast after super.initialize and before loadStep, since the step hooks call fans-specific
		// methods through this field.
		view = (TutorialFansView)super.view;
		
		loadStep();
	}

	
	@Override
	protected void doRewardAction()
	{	
		view.reloadFans();
	}

	
	@Override
	protected void doActionStep()
	{
		int tabbar = sequence.getCurrentStep().getTabbar();
		
		// Tab bar 0 places the arrow by step index; any other value either points at More or, when
		// that is not needed, skips this step and loads the next one.
		if (tabbar == 0)
			placeArrow();
		else
		{
			if (view.hasToMoveArrowToMore()) moveArrowToMore();
			else 
			{
				sequence.moveToNextStep();
				loadStep();
			}
		}
	}
	
	
	@Override
	protected void doMessageStepActions()
	{
	}
	
	
	private void placeArrow()
	{
		int step = sequence.getCurrentStep().getIndex();
		
		if (step == 2)
		{
			if (view.hasToMoveArrowToFans()) view.moveArrowToFansButton();
			else
			{
				sequence.moveToNextStep();
				loadStep();
			}
		}
		else if (step == 5)
		{
			view.moveArrowToAcceptFanButton();
		}
	}
	
	
	@Override 
	public void onFansButtonClicked(boolean werePerformedCorrectly)
	{
		goToNextStepIfPossible(werePerformedCorrectly);
	}
	
	
	@Override
	public void onFanAccepted(boolean werePerformedCorrectly)
	{	
		if (!werePerformedCorrectly) return;
		
		nextStepOrSequence();
		loadStep();
	}
	
	
	@Override
	public void onFinancesClicked(boolean werePerformedCorrectly)
	{
		goToNextStepIfPossible(werePerformedCorrectly);
	}
	
	
	private void goToNextStepIfPossible(boolean werePerformedCorrectly)
	{
		if (!werePerformedCorrectly) return;
		
		nextStepOrSequence();
		navigator.closeTutorial();
	}
	
	
	@Override
	public void onMoreClicked(boolean werePerformedCorrectly)
	{	 
		// Advances and closes the tutorial without checking the flag.
		nextStepOrSequence();
		navigator.closeTutorial();
	}
	
	

	@Override
	public void onHomeClicked(boolean werePerformedCorrectly) {}
	
	@Override
	public void onTeamClicked(boolean werePerformedCorrectly) {}
	
	@Override
	public void onShopClicked(boolean werePerformedCorrectly) {}
}
