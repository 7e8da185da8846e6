/*
 * Status painter for a live playoff match: colored by the user's franchise team battle id, with
 * localized text whose $$$ gets the formatted minimum level, after which the helmet animation is
 * started.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies;

import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter.FranchiseBattleButtonView;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.factory.AbstractFranchiseBattleButtonStrategy;
import com.fennenex.core.franchisebattle.model.FranchiseBattleButtonData;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

public class PlayoffMatchLiveFranchiseBattleButtonStrategyImpl extends AbstractFranchiseBattleButtonStrategy{

	public PlayoffMatchLiveFranchiseBattleButtonStrategyImpl(FranchiseBattleButtonData data){
		super(data);
	}

	@Override
	public void execute(FranchiseBattleButtonView view) {
		// The color comes from the user's id, unlike statuses that call getPersonalizedColor with
		// no argument.
		view.setStatusTextBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
		view.setStatusText(Lang.get("franchise_battle", "live_playoffs").replace("$$$", Functions.formatNumber(data.getMinLevel())));
		view.startHelmetAnimation();
	}
}
