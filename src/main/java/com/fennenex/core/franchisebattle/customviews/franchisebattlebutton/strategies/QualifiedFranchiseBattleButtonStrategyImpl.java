/*
 * Status painter for a qualified user: the status label takes a color derived from the user's
 * franchise team battle id and a fixed localized text with no placeholder. Nothing else on the
 * view changes, and tap handling comes from the base class.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies;

import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter.FranchiseBattleButtonView;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.factory.AbstractFranchiseBattleButtonStrategy;
import com.fennenex.core.franchisebattle.model.FranchiseBattleButtonData;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

public class QualifiedFranchiseBattleButtonStrategyImpl extends AbstractFranchiseBattleButtonStrategy{

	public QualifiedFranchiseBattleButtonStrategyImpl(FranchiseBattleButtonData data) {
		super(data);
	}

	@Override
	public void execute(FranchiseBattleButtonView view) {
		view.setStatusTextBackgroundColor(Functions.getPersonalizedColor(UserManager.getInstance().getUser().getIdFranchiseTeamBattle()));
		view.setStatusText(Lang.get("franchise_battle", "playoffs_qualified"));
	}

}
