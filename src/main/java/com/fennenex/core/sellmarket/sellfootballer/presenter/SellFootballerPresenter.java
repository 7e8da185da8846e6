/*
 * Input events that the sell screen forwards to its presenter: picker amounts and the three button
 * clicks.
 */
package com.fennenex.core.sellmarket.sellfootballer.presenter;

import com.fennenex.presenter.BasePresenter;

public interface SellFootballerPresenter extends BasePresenter {
    void onAmountSelected(int amount);

    void onContinueButtonClick();

    void onCancelButtonClick();

    void onConfirmButtonClick();
}
