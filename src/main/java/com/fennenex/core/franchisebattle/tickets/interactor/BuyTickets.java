/*
 * Declares the ticket-purchase interactor: callers start it with execute and are told of success
 * through Callback.
 */
package com.fennenex.core.franchisebattle.tickets.interactor;

import com.fennenex.executor.Interactor;

public interface BuyTickets extends Interactor {
    void execute(Callback callback);

    interface Callback extends Interactor.Callback {
        void onBuyTicketsSuccess();
    }
}
