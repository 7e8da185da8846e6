/*
 * Contract for an asynchronous interactor that submits a renewal bid for a footballer and reports
 * success through its callback.
 */
package com.fennenex.core.renewals.renegotiate.interactor;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.Interactor;

public interface BidRenewal extends Interactor{
    void execute(Footballer player, Callback callback);
    interface Callback extends Interactor.Callback{
        void onBidRenewalSuccess();
    }
}
