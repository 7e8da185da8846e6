/*
 * Contract for an asynchronous interactor that buys a footballer's renewal and returns the updated
 * footballer to its callback.
 */
package com.fennenex.core.renewals.renegotiate.interactor;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.Interactor;

public interface BuyRenewal extends Interactor {
    void execute(Footballer player, Callback callback);
    interface Callback extends Interactor.Callback{
        void onBuyRenewalSuccess(Footballer player);
    }
}
