/*
 * Drives the division tab of the standings screen, which shows either playoff rounds or division
 * rankings depending on whether the league's current match is a playoff. setView must be called
 * before initialize or the click handler, because both use the stored view.
 */
package com.fennenex.core.franchisebattle.standings.presenter;

import android.graphics.Color;

import com.fennenex.core.R;
import com.fennenex.data.Lang;
import com.fennenex.data.summerleague.Liga;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

public class SummerLeagueStandingsFragmentPresenterImpl extends BasePresenterImpl implements SummerLeagueStandingsFragmentPresenter
{
	private boolean isPlayoffs;
	private SummerLeagueStandingsFragmentView view;

	public SummerLeagueStandingsFragmentPresenterImpl()
	{
		// Playoff mode is decided once, here. It is false when the league has no current match,
		// and it is not refreshed if the match changes later.
		isPlayoffs = Liga.getInstance().getMiPartido() != null && Liga.getInstance().getMiPartido().isPlayoff();
	}

	@Override
	public void setView(BaseView view)
	{
		super.setView(view);
		// The cast requires the view to implement SummerLeagueStandingsFragmentView; any other
		// BaseView throws ClassCastException.
		this.view = (SummerLeagueStandingsFragmentView) view;
	}

	@Override
	public void initialize()
	{
		if (isPlayoffs)
			view.setDivisionTabTitle(Lang.get("franchise_battle", "playoffs"));
		else
			view.setDivisionTabTitle(Lang.get("liga", "por_division"));
	}

	//region ON CLICK LISTENERS

	@Override
	public void onDivisionTabButtonClick()
	{
		if (isPlayoffs)
		{
			// In playoff mode the division tab gets the user's franchise colour, while the
			// conference and last-year tabs get white text on a fixed dark background. The
			// league's playoff rounds are then loaded.
			view.setDivisionTabBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
			view.setConferenceTextColor(view.getContext().getResources().getColor(R.color.blanco_general));
			view.setConferenceBackgroundColor(Color.parseColor("#2f2f2f"));
			view.setLastYearTextColor(view.getContext().getResources().getColor(R.color.blanco_general));
			view.setLastYearBackgroundColor(Color.parseColor("#2f2f2f"));
			view.loadPlayoffs(Liga.getInstance().getPlayoffRounds());
		}
		else
		{
			view.loadRankingDivisiones();
		}
	}

	//endregion
}
