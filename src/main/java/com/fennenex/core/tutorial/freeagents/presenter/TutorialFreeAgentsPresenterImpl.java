/*
 * Drives the free agents tutorial. After initialize binds the view and loads the step, the message
 * and action hooks react to the current step index and tab bar. Step 3's message writes the first
 * agent's name into a later step's text. Step 2 points at the free agents button, or skips when
 * that screen is already open, and step 5 points at the first buy button. Clicks advance and close
 * the tutorial; a purchase advances and loads the next step.
 */
package com.fennenex.core.tutorial.freeagents.presenter;

import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;
import com.fennenex.core.tutorial.freeagents.model.AgentInfo;
import com.fennenex.core.tutorial.model.Step;

public class TutorialFreeAgentsPresenterImpl extends TutorialBasePresenterImpl implements TutorialFreeAgentsPresenter
{
	/**
	 * Position in the steps list of the step whose text receives the first agent's name.
	 */
	private static final int AGENT_NAME_STEP_NUMBER = 4;
	
	private TutorialFreeAgentsView view;
	
	
	public TutorialFreeAgentsPresenterImpl(TutorialNavigator navigator) 
	{ 
		super(navigator); 
	}
	

	@Override
	public void initialize()
	{
		super.initialize();
		
		view = (TutorialFreeAgentsView)super.view;
		
		loadStep();
	}
	
	
	@Override
	protected void doRewardAction() {}

	
	@Override
	protected void doActionStep()
	{
		int tabbar = sequence.getCurrentStep().getTabbar();
		
		// Tab bar 0 places the arrow by step index; tab bar 2 skips the step when transfers or
		// free agents is already showing; any other value does nothing.
		if (tabbar == 0)
			placeArrow();
		else if (tabbar == 2)
		{
			if (view.hasToMoveArrowToTransfers()) moveArrowToTransfers();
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
		int step = sequence.getCurrentStep().getIndex();
		
		if (step == 3)
			changeStepMessage();
	}
	
	
	private void changeStepMessage()
	{
		// Must run first, because it stores the first agent's info on the manager, which is read
		// just below.
		view.loadFirstAgentInfo();
		
		Step agentNameStep = sequence.getStepsList().get(AGENT_NAME_STEP_NUMBER); 
		String oldText = agentNameStep.getText();
		
		AgentInfo agentInfo = TutorialManager.getInstance().getAgentInfo();
		if (agentInfo == null) return;
		
		String agentName = agentInfo.getName();
		if (agentName == null || agentName.length() == 0) return;
		
		// If the placeholder is absent the text stays the same; once it is replaced, later calls
		// find nothing to replace.
		String newText = oldText.replace("&nombrejugador&", agentName);
		
		agentNameStep.setText(newText);
	}
	
	
	private void placeArrow()
	{
		int step = sequence.getCurrentStep().getIndex();
		
		if (step == 2)
		{
			if (view.hasToMoveArrowToFreeAgents())
			{
				view.moveArrowToFreeAgents();
				view.configFreeAgentsButton();
			}
			else
			{
				sequence.moveToNextStep();
				loadStep();
			}
		}
		else if (step == 5)
		{
			view.moveArrowToFirstAgentPurchaseButton();
			view.configFirstAgentPurchaseButton();
		}
	}


	@Override
	public void onHomeClicked(boolean werePerformedCorrectly) 
	{
		if (!werePerformedCorrectly) return;
		
		nextStepOrSequence();
		navigator.closeTutorial();
	}

	
	@Override
	public void onFreeAgentsClicked(boolean werePerformedCorrectly) 
	{
		if (!werePerformedCorrectly) return;
		
		nextStepOrSequence();
		navigator.closeTutorial();
	}

	
	@Override
	public void onAgentPurchased() 
	{
		nextStepOrSequence();
		loadStep();
	}
	

	@Override 
	public void onFinancesClicked(boolean werePerformedCorrectly) {}
	
	@Override 
	public void onMoreClicked(boolean werePerformedCorrectly) {}
	
	@Override 
	public void onShopClicked(boolean werePerformedCorrectly) {}
	
	@Override 
	public void onTeamClicked(boolean werePerformedCorrectly) {}
}
