/*
 * Operations the standings presenter calls on its screen: tab titles, text and background colours,
 * and switching the content between division rankings and playoff rounds. Colours are packed int
 * values, as returned by Color.parseColor or Resources.getColor.
 */
package com.fennenex.core.franchisebattle.standings.presenter;

import android.content.Context;

import com.fennenex.core.franchisebattle.standings.model.PlayoffRounds;
import com.fennenex.presenter.BaseView;

public interface SummerLeagueStandingsFragmentView extends BaseView
{
	Context getContext();

	void setDivisionTabTitle(String divisionTabTitle);

	void setDivisionTabBackgroundColor(int color);
	void setDivisionTabTextColor(int color);

	void setConferenceTextColor(int color);
	void setConferenceBackgroundColor(int color);

	void setLastYearTextColor(int color);
	void setLastYearBackgroundColor(int color);

	void loadRankingDivisiones();
	void loadPlayoffs(PlayoffRounds playoffRounds);
}
