/*
 * Maps an integer status code to the strategy that drives the franchise battle button.
 */
package com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.factory;

import com.fennenex.core.franchisebattle.customviews.franchisebattlebutton.strategies.FranchiseBattleButtonStrategy;

public interface FranchiseBattleButtonStrategyFactory {
    FranchiseBattleButtonStrategy getFranchiseBattleButtonStrategy(int status);
}
