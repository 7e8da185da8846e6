/*
 * Interactor contract that buys a promo offer by id and reports the returned offer object through
 * its callback.
 */
package com.fennenex.core.starterpack.interactor;

import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface GetPromoOffer extends Interactor {
    interface Callback extends Interactor.Callback {
        void onSetPromoOfferSuccess(JSONObject offer);
    }

    void execute(String id, Callback callback);
}
