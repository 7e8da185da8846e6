/*
 * Contract for bidding on a player: execute takes the player id, the offered price and whether the
 * money comes from the bank, and the callback reports completion or error.
 */
package com.fennenex.core.freeagents.mvp.interactor;

import com.fennenex.core.freeagents.mvp.model.LoadFreeAgentsResponse;
import com.fennenex.executor.Interactor;

public interface BidForAPlayer extends Interactor {
    interface BidForAPlayerCallback extends Callback {
        void onPlayerBidComplete(LoadFreeAgentsResponse response);
        void onPlayerBidError();
    }

    void execute(BidForAPlayerCallback callback, int playerId, int nextPrice, boolean moneyFromBank);
}
