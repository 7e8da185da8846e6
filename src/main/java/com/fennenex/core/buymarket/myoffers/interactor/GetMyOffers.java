/*
 * Contract for an interactor that fetches the player's current offers and hands them back through
 * a callback.
 */
package com.fennenex.core.buymarket.myoffers.interactor;

import com.fennenex.core.buymarket.myoffers.model.MyOffers;
import com.fennenex.executor.Interactor;

public interface GetMyOffers extends Interactor {
    public void execute(GetMyOffersCallback callback);
    public interface GetMyOffersCallback extends Interactor.Callback {
        public void onGetMyOffersSuccess(MyOffers myOffers);
    }
}
