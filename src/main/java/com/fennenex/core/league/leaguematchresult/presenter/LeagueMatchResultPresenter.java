/*
 * Presenter contract that adds the two button callbacks the result fragment forwards.
 */
package com.fennenex.core.league.leaguematchresult.presenter;

import com.fennenex.presenter.BasePresenter;

public interface LeagueMatchResultPresenter extends BasePresenter {
	void onContinueButtonClick();
	void onCloseButtonClick();
}
