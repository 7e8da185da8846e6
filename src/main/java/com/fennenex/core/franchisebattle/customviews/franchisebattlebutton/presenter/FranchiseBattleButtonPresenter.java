/*
 * Callbacks a button view forwards to its presenter: clicks, timer ticks and refresh requests.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter;

import com.fennenex.presenter.BasePresenter;

public interface FranchiseBattleButtonPresenter extends BasePresenter{
	void onFranchiseBattleButtonClick();
	void onTimerUpdate();
	void onButtonUpdate();
}
