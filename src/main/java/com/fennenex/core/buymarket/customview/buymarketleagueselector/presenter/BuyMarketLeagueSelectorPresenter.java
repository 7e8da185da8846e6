/*
 * setView must come before initialize, because initialize immediately hides the view through it.
 */
package com.fennenex.core.buymarket.customview.buymarketleagueselector.presenter;

import com.fennenex.core.leagueselector.model.LeagueSelectorItem;

public interface BuyMarketLeagueSelectorPresenter {

	void setView(BuyMarketLeagueSelectorView view);

	void initialize();

	void onSwitchState();

	void onItemSelected(LeagueSelectorItem item);
}
