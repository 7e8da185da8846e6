/*
 * Status painter for a locked button: a fixed dark color, text with the minimum level at $$$, and
 * a lock icon. Taps are dropped while the user's level is below that minimum.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies;

import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter.FranchiseBattleButtonView;
import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.factory.AbstractFranchiseBattleButtonStrategy;
import com.fennenex.core.franchisebattle.model.FranchiseBattleButtonData;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

public class LockedFranchiseBattleButtonStrategyImpl extends AbstractFranchiseBattleButtonStrategy {

	public LockedFranchiseBattleButtonStrategyImpl(FranchiseBattleButtonData data) {
		super(data);
	}

	@Override
	public void execute(FranchiseBattleButtonView view) {
		view.setStatusTextBackgroundColor(0xFF343D46);
		view.setStatusText(Lang.get("franchise_battle", "available_on_level").replace("$$$", Functions.formatNumber(data.getMinLevel())));
		view.setStatusLockIcon();
	}
	
	@Override
	public void onButtonClick(FranchiseBattleButtonView view) {
		// Strict comparison: with minimum 10, level 9 is ignored while level 10 and above go on to
		// the base handler.
		if(UserManager.getInstance().getUser().getLevel()<data.getMinLevel())
			return;
		super.onButtonClick(view);
	}

	
}
