/*
 * The calls the presenter makes on the selector: hiding, showing and querying visibility,
 * replacing the listed items, and reporting a chosen league outward.
 */
package com.fennenex.core.buymarket.customview.buymarketleagueselector.presenter;

import com.fennenex.core.leagueselector.model.LeagueSelectorItem;

import java.util.List;

public interface BuyMarketLeagueSelectorView {

	void hideView();

	boolean isVisible();

	void showView();

	void updateItems(List<LeagueSelectorItem> items);

	void notifyItemSelected(LeagueSelectorItem selectedItem);
}
