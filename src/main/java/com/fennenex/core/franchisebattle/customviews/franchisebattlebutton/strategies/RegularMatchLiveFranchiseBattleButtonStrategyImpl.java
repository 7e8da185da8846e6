/*
 * Status painter for a live regular match, matching the playoff one except for its text key: color
 * from the user's franchise team battle id, $$$ replaced by the formatted minimum level, and the
 * helmet animation started after the text.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies;

import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter.FranchiseBattleButtonView;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.factory.AbstractFranchiseBattleButtonStrategy;
import com.fennenex.core.franchisebattle.model.FranchiseBattleButtonData;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

public class RegularMatchLiveFranchiseBattleButtonStrategyImpl extends AbstractFranchiseBattleButtonStrategy{

	public RegularMatchLiveFranchiseBattleButtonStrategyImpl(FranchiseBattleButtonData data){
		super(data);
	}
	
	@Override
	public void execute(FranchiseBattleButtonView view) {
		view.setStatusTextBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
		view.setStatusText(Lang.get("franchise_battle", "live").replace("$$$", Functions.formatNumber(data.getMinLevel())));
		// Started last, once color and text are in place.
		view.startHelmetAnimation();
	}
}
