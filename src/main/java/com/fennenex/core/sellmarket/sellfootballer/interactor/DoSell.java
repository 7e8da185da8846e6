/*
 * Contract for submitting a sale: execute takes the footballer id, price and slot, and success
 * arrives on DoSellCallback with the updated market.
 */
package com.fennenex.core.sellmarket.sellfootballer.interactor;

import com.fennenex.core.sellmarket.model.SellPlayersMarket;
import com.fennenex.executor.Interactor;

public interface DoSell extends Interactor {
    void execute(int id, int price, int slot, DoSellCallback callback);

    interface DoSellCallback extends Interactor.Callback {
        void onDoSellSuccess(SellPlayersMarket market);
    }
}
