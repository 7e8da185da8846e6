/*
 * Callbacks the free agents tutorial view sends: home and free agents clicks with a flag, and a
 * completed agent purchase.
 */
package com.fennenex.core.tutorial.freeagents.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialFreeAgentsPresenter extends TutorialBasePresenter 
{
	public void onHomeClicked(boolean werePerformedCorrectly);
	public void onFreeAgentsClicked(boolean werePerformedCorrectly);	
	public void onAgentPurchased();
}
