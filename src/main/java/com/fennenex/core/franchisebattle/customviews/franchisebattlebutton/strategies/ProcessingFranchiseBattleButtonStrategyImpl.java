/*
 * Status painter for the processing state: a color derived from the user's franchise team battle
 * id and a fixed localized text under the "liga" group, with no placeholder, icon or animation;
 * clicks fall through to the inherited handler.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies;

import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter.FranchiseBattleButtonView;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.factory.AbstractFranchiseBattleButtonStrategy;
import com.fennenex.core.franchisebattle.model.FranchiseBattleButtonData;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

public class ProcessingFranchiseBattleButtonStrategyImpl extends AbstractFranchiseBattleButtonStrategy{

	public ProcessingFranchiseBattleButtonStrategyImpl(FranchiseBattleButtonData data){
		super(data);
	}
	
	@Override
	public void execute(FranchiseBattleButtonView view) {
		view.setStatusTextBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
		view.setStatusText(Lang.get("liga", "procesando2"));
	}
}
