package com.fennenex.core.buymarket.offer.presenter;

import com.fennenex.presenter.BasePresenter;

/**
 * Reglas de negocio de la ventana de la oferta en el mercado de fichajes
 *
 */
public interface OfferPresenter extends BasePresenter {
    /**
     * Called whenever the wheel value changes; it decides whether paying is allowed.
     */
    void onAmountSelected(int amount);

    void onPayButtonClick();

    void onOfferConfirmed();

    /**
     * Called on each tick of the view's countdown.
     */
    void onTimerUpdate();
}
