/*
 * The user actions and billing outcomes that the starter pack screen forwards to its presenter,
 * plus the periodic timer tick.
 */
package com.fennenex.core.starterpack.presenter;

import com.fennenex.presenter.BasePresenter;

public interface StarterPackPresenter extends BasePresenter {
    void onBuyButtonClick();

    void onBillingProccessSuccess();

    void onBillingProccessError();

    void onTimerUpdate();
    void onCloseButtonClick();
    void onContinueButtonClick();
}
