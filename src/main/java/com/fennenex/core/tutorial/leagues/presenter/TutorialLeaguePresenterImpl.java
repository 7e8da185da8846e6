/*
 * League tutorial presenter. On tab bar 0, step 2 points at the league button, or is skipped when
 * the view says no arrow is needed. On any other tab, the arrow goes to Home unless the view
 * reports it unnecessary, in which case the step is skipped. Home and league button taps share one
 * path, which advances and closes the tutorial.
 */
package com.fennenex.core.tutorial.leagues.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;

public class TutorialLeaguePresenterImpl extends TutorialBasePresenterImpl implements TutorialLeaguePresenter
{
	/**
	 * Typed copy of the base view, set in initialize before loadStep uses it.
	 */
	private TutorialLeaguesView view;

	public TutorialLeaguePresenterImpl(TutorialNavigator navigator)
	{
		super(navigator);
	}

	@Override
	public void initialize()
	{
		super.initialize();
		view = (TutorialLeaguesView) super.view;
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
		if(currentTab == 0)
			placeArrow();
		else
		{
			if(view.hasToMoveArrowToHome())
				moveArrowToHome();
			else
			{
				sequence.moveToNextStep();
				loadStep();
			}
		}
	}

	private void placeArrow()
	{
		// Only step index 2 places anything on tab bar 0.
		int currentStep = sequence.getCurrentStep().getIndex();
		if(currentStep == 2)
		{
			if(view.hasToMoveArrowToLeague())
			{
				view.moveArrowToLeagueButton();
			}
			else
			{
				sequence.moveToNextStep();
				loadStep();
			}
		}
	}


	@Override
	protected void doRewardAction()
	{

	}
	@Override
	public void onHomeClicked(boolean fromClick)
	{
		goToNextStepIfPossible(fromClick);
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
	public void onTeamClicked(boolean fromClick) {
		return;
	}

	@Override
	public void onLeagueButtonClicked(boolean fromClick)
	{
		goToNextStepIfPossible(fromClick);
	}

	private void goToNextStepIfPossible(boolean fromClick)
	{
		// Calls that do not come from a real tap leave the step unchanged.
		if(!fromClick)
			return;

		nextStepOrSequence();
		navigator.closeTutorial();
	}
}
