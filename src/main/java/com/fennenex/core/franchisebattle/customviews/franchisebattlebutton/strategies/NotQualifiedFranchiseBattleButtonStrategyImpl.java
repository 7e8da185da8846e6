/*
 * Status painter using the same fixed dark color as the locked state and a localized not-qualified
 * text whose $$$ is replaced by the formatted minimum level; no icon or animation is set, and
 * clicks use the base handling.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies;

import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter.FranchiseBattleButtonView;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.factory.AbstractFranchiseBattleButtonStrategy;
import com.fennenex.core.franchisebattle.model.FranchiseBattleButtonData;
import com.fennenex.data.Lang;
import com.fennenex.tools.Functions;

public class NotQualifiedFranchiseBattleButtonStrategyImpl extends AbstractFranchiseBattleButtonStrategy{

	public NotQualifiedFranchiseBattleButtonStrategyImpl(FranchiseBattleButtonData data) {
		super(data);
	}

	@Override
	public void execute(FranchiseBattleButtonView view) {
		view.setStatusTextBackgroundColor(0xFF343D46);
		view.setStatusText(Lang.get("franchise_battle", "not_qualified").replace("$$$", Functions.formatNumber(data.getMinLevel())));
	}
}
