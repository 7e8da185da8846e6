package com.fennenex.core.buymarket.offer.interactor;

import com.fennenex.core.buymarket.myoffers.model.Offer;
import com.fennenex.executor.Interactor;

import java.util.List;

/**
 * Interactor que ejecuta la acción de hacer una oferta por un jugador para poder comprarlo
 *
 */
public interface DoOffer extends Interactor {

    /**
     * Sends an offer of amount for the sale identified by offerId; the result arrives through
     * callback.
     */
    void execute(int offerId, int amount, DoOfferCallback callback);

    interface DoOfferCallback extends Interactor.Callback {
        /**
         * Receives the user's offers list as returned by the server after the offer is accepted.
         */
        void onDoOfferSuccess(List<Offer> myOffers);
    }
}
