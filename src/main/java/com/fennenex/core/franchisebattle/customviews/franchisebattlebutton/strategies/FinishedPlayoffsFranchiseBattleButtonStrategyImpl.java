/*
 * Status painter that fills the colored status label with the user's position, formatted and
 * inserted at the $$$ placeholder of the localized text; it uses the default personalized color
 * and keeps the inherited click handling.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies;

import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter.FranchiseBattleButtonView;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.factory.AbstractFranchiseBattleButtonStrategy;
import com.fennenex.core.franchisebattle.model.FranchiseBattleButtonData;
import com.fennenex.data.Lang;
import com.fennenex.tools.Functions;

public class FinishedPlayoffsFranchiseBattleButtonStrategyImpl extends AbstractFranchiseBattleButtonStrategy{
	
	public FinishedPlayoffsFranchiseBattleButtonStrategyImpl(FranchiseBattleButtonData data){
		super(data);
	}
	
	@Override
	public void execute(FranchiseBattleButtonView view) {
		view.setStatusTextBackgroundColor(Functions.getPersonalizedColor());
		// Java's replace swaps every $$$; a text without one is left as is.
		view.setStatusText(Lang.get("franchise_battle", "pos_qualified").replace("$$$", Functions.formatNumber(data.getPosition())));
	}
}
