/*
 * Declares the contract for fetching home promotions after a delay, with a way to cancel a fetch
 * that is still waiting.
 */
package com.fennenex.core.home.interactor;

import com.fennenex.executor.Interactor;
import com.fennenex.model.promotions.Promotion;

public interface GetHomeData extends Interactor {

    interface Callback extends Interactor.Callback {
        void onHomeDataUpdated(Promotion promotion);
    }

    void execute(int refreshDelay, GetHomeData.Callback callback);
    void cancelPendingRequest();

}
