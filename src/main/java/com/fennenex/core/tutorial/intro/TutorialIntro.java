/*
 * Fragment hosting the intro tutorial, acting as both the view and the navigator of its presenter.
 */
package com.fennenex.core.tutorial.intro;

import android.os.Bundle;

import com.fennenex.core.tutorial.TutorialNavigator;
import com.fennenex.core.tutorial.base.TutorialBase;
import com.fennenex.core.tutorial.intro.presenter.TutorialIntroPresenter;
import com.fennenex.core.tutorial.intro.presenter.TutorialIntroPresenterImpl;
import com.fennenex.core.tutorial.intro.presenter.TutorialIntroView;

public class TutorialIntro extends TutorialBase implements TutorialIntroView, TutorialNavigator
{
	public static TutorialIntro newInstance()
	{
		return new TutorialIntro();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Without the base view there is nothing to drive, so no presenter is created.
		if (vw == null) return;

		TutorialIntroPresenter presenter = new TutorialIntroPresenterImpl(this);
		presenter.setView(this);
		presenter.initialize();
		setTutorialBasePresenter(presenter);
	}

	@Override
	public boolean isFullScreenFragment()
	{
		// True only while the topmost layer of the interface is this fragment's own layout.
		return miInterfaz.getLastLayer().getId() == layoutId;
	}
}
