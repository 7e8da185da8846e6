/*
 * Contract for an interactor that collects one offer by its id and hands the refreshed offer list
 * back through a callback.
 */
package com.fennenex.core.buymarket.myoffers.interactor;

import com.fennenex.core.buymarket.myoffers.model.MyOffers;
import com.fennenex.executor.Interactor;

public interface CollectBuy extends Interactor {
    public void execute(int offerId, CollectBuyCallback callback);
    public interface CollectBuyCallback extends Interactor.Callback {
        public void onCollectBuySuccess(MyOffers myOffers);
    }
}
