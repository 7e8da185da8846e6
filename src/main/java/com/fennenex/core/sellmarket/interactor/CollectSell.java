package com.fennenex.core.sellmarket.interactor;

import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.executor.Interactor;

/**
 * Collects the outcome of a sold footballer by id and returns the updated market.
 */
public interface CollectSell extends Interactor {
    void execute(int id, CollectSellCallback callback);
    interface CollectSellCallback extends Interactor.Callback {
        void onCollectSellSuccess(SellPlayersMarket market);
    }
}
