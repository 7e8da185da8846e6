/*
 * Status painter that does nothing: the status area keeps whatever color and text the view already
 * shows, apart from the icon removal the presenter does beforehand; clicks still use the inherited
 * handler.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies;

import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter.FranchiseBattleButtonView;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.factory.AbstractFranchiseBattleButtonStrategy;
import com.fennenex.core.franchisebattle.model.FranchiseBattleButtonData;

public class VoidFranchiseBattleButtonStrategyImpl extends AbstractFranchiseBattleButtonStrategy{

	public VoidFranchiseBattleButtonStrategyImpl(FranchiseBattleButtonData data){
		super(data);
	}
	
	@Override
	public void execute(FranchiseBattleButtonView view) {
	}
	
}
