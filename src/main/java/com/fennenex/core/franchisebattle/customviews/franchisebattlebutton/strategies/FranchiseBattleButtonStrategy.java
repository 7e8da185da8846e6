/*
 * Per-status behavior: execute paints the status area of a view and onButtonClick reacts to a tap
 * on it.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies;

import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.presenter.FranchiseBattleButtonView;

public interface FranchiseBattleButtonStrategy {
	void execute(FranchiseBattleButtonView view);
	void onButtonClick(FranchiseBattleButtonView view);
}
