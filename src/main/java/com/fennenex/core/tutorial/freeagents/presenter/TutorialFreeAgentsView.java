/*
 * Screen operations the free agents tutorial presenter uses to aim the arrow, hook the touch
 * overlay to target buttons, load first agent info, and check which screen is current.
 */
package com.fennenex.core.tutorial.freeagents.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialFreeAgentsView extends TutorialBaseView 
{
	public void moveArrowToFreeAgents();
	public void configFreeAgentsButton();
	public void moveArrowToFirstAgentPurchaseButton();
	public void loadFirstAgentInfo();
	public void configFirstAgentPurchaseButton();
	public boolean hasToMoveArrowToFreeAgents();
	public boolean hasToMoveArrowToTransfers();
}
