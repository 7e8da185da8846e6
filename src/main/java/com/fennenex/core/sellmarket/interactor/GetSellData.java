/*
 * Contract for loading the sell market state from the server and handing it to the callback as a
 * SellPlayersMarket.
 */
package com.fennenex.core.sellmarket.interactor;

import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.executor.Interactor;

public interface GetSellData extends Interactor {
    void execute(GetSellDataCallback callback);
    interface GetSellDataCallback extends Interactor.Callback {
        void onGetSellDataSuccess(SellPlayersMarket market);
    }
}
