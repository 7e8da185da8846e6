/*
 * Intro tutorial presenter: initialize reports the tutorial start to metrics and then loads the
 * first step. Its step hooks and every tab bar callback do nothing.
 */
package com.fennenex.core.tutorial.intro.presenter;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenterImpl;
import com.fennenex.metrics.Metrics;

public class TutorialIntroPresenterImpl extends TutorialBasePresenterImpl implements TutorialIntroPresenter
{
	public TutorialIntroPresenterImpl(TutorialNavigator navigator)
	{
		super(navigator);
	}

	@Override
	public void initialize()
	{
		super.initialize();
		TutorialIntroView v = (TutorialIntroView)view;
		// Sent before loadStep, so the start is recorded whatever the first step does.
		Metrics.getInstance().sendBeginsTutorial();
		loadStep();
	}

	@Override
	protected void doMessageStepActions()
	{

	}

	@Override
	protected void doRewardAction() {

	}

	@Override
	protected void doActionStep() {

	}

	@Override
	public void onHomeClicked(boolean fromClick) {
		// Tab bar taps are ignored throughout the intro.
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
	public void onTeamClicked(boolean fromClick) {
		return;
	}
}
