/*
 * Status painter shown while waiting for the next match: the default personalized color and a
 * fixed localized text without a placeholder. Clicks use the base handler, as no onButtonClick
 * override exists here.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies;

import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter.FranchiseBattleButtonView;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.factory.AbstractFranchiseBattleButtonStrategy;
import com.fennenex.core.franchisebattle.model.FranchiseBattleButtonData;
import com.fennenex.data.Lang;
import com.fennenex.tools.Functions;

public class WaitingNextMatchFranchiseBattleButtonStrategyImpl extends AbstractFranchiseBattleButtonStrategy{

	public WaitingNextMatchFranchiseBattleButtonStrategyImpl(FranchiseBattleButtonData data) {
		super(data);
	}
	
	@Override
	public void execute(FranchiseBattleButtonView view) {
		view.setStatusTextBackgroundColor(Functions.getPersonalizedColor());
		view.setStatusText(Lang.get("franchise_battle", "next_match_in"));
	}

}
