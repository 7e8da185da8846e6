/*
 * Presenter contract for the summer league standings screen, adding a division-tab click handler.
 */
package com.fennenex.core.franchisebattle.standings.presenter;

import com.fennenex.presenter.BasePresenter;

public interface SummerLeagueStandingsFragmentPresenter extends BasePresenter
{
	void onDivisionTabButtonClick();
}
