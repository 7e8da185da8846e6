/*
 * Lets the fans tutorial presenter reload fans, aim the arrow at screen controls, and ask whether
 * an arrow move is still needed.
 */
package com.fennenex.core.tutorial.fans.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialFansView extends TutorialBaseView 
{
	public void reloadFans();
	
	public void moveArrowToFansButton();
	public boolean hasToMoveArrowToFans();
	
	public void moveArrowToAcceptFanButton();
	
	public boolean hasToMoveArrowToMore();
}
