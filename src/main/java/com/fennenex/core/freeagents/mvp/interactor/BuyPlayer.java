/*
 * Contract for buying a player outright by id; the callback receives the purchase response or an
 * error signal.
 */
package com.fennenex.core.freeagents.mvp.interactor;

import com.fennenex.core.freeagents.mvp.model.BuyPlayerResponse;
import com.fennenex.executor.Interactor;

public interface BuyPlayer extends Interactor {
    interface BuyPlayerCallback extends Callback {
        void onPlayerBought(BuyPlayerResponse connectResponse);
        void onPlayerBuyError();
    }

    void execute(BuyPlayerCallback callback, int playerId);
}
