/*
 * Drives the match screen's collaborative booster banner. initialize reads the booster from the
 * Liga singleton, and onCollaborativeBoosterUpdated swaps in a newer one; both then redraw the
 * banner. An active booster shows the x2 mask, the on text and the user's franchise colour, while
 * an inactive one hides the mask and uses grey. The banner is enabled only while the home button
 * status reports a live regular or playoff match. setView must run before either entry point,
 * since both call the cast view.
 */
package com.fennenex.core.franchisebattle.match.presenter;

import com.fennenex.core.R;
import com.fennenex.core.franchisebattle.model.FranchiseBattleStatus;
import com.fennenex.data.Lang;
import com.fennenex.data.summerleague.CollaborativeBooster;
import com.fennenex.data.summerleague.Liga;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

public class SummerLeagueMatchFragmentPresenterImpl extends BasePresenterImpl implements SummerLeagueMatchFragmentPresenter
{
	private SummerLeagueMatchFragmentView view;
	private CollaborativeBooster collaborativeBooster;

	@Override
	public void setView(BaseView view)
	{
		super.setView(view);
		// The cast throws ClassCastException if the view does not implement
		// SummerLeagueMatchFragmentView.
		this.view = (SummerLeagueMatchFragmentView)view;
	}

	@Override
	public void initialize()
	{
		collaborativeBooster = Liga.getInstance().getCollaborativeBooster();
		loadCollaborativeBoosterBanner();
	}


	private void loadCollaborativeBoosterBanner()
	{
		if(collaborativeBooster.isActive())
		{
			view.showCollaborativeBoosterX2();
			view.setCollaborativeBoosterBannerText(Lang.get("franchise_battle", "booster_on"));
			int personalizedColor = Functions.getPersonalizedColor(UserManager.getInstance().getUser().getFranchiseId());
			view.setCollaborativeBoosterBannerBackgroundColor(personalizedColor);
		}
		else
		{
			view.hideCollaborativeBoosterX2();
			view.setCollaborativeBoosterBannerText(Lang.get("franchise_battle", "booster_off"));
			view.setCollaborativeBoosterBannerBackgroundColor(view.getCustomContext().getResources().getColor(R.color.gris_general));
		}
		// Runs after every redraw, so a booster update also re-checks the live status.
		loadCollaborativeBoosterBannerVisibility();
	}

	/**
	 * Tomamos el status del boton principal para habilitar el booster colaborativo
	 * cuando hay un partido en directo
	 */
	private void loadCollaborativeBoosterBannerVisibility()
	{
		int status = UserManager.getInstance().getUser().getSections().getHome().getFranchiseBattleButtonData().getStatus();

		// Only enabling happens here; any other status, for example WAITING_NEXT_MATCH (0), leaves
		// the banner as it was.
		if(status == FranchiseBattleStatus.REGULAR_MATCH_LIVE || status == FranchiseBattleStatus.PLAYOFF_MATCH_LIVE)
		{
			view.enableCollaborativeBoosterBanner();
		}
	}

	@Override
	public void onCollaborativeBoosterUpdated(CollaborativeBooster collaborativeBooster)
	{
		// The booster must be non-null, because loadCollaborativeBoosterBanner calls isActive on
		// it without a check.
		this.collaborativeBooster = collaborativeBooster;
		loadCollaborativeBoosterBanner();
	}
}
