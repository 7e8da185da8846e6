/*
 * Presenter contract for the level-up screen's unlock state and extra-bonus video.
 */
package com.fennenex.core.levelup.presenter;

import com.fennenex.presenter.BasePresenter;

public interface LevelUpPresenter extends BasePresenter
{
	boolean isUnlockedSection();
	void onExtraBonusClick();
}
