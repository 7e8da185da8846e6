/*
 * Contract for an asynchronous interactor that buys extra contract days for one footballer and
 * reports success with that footballer and day count.
 */
package com.fennenex.core.renewals.userrenewals.interactor;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.Interactor;

public interface AddContractDays extends Interactor {
    void execute(int daysToBuy, Footballer footballer, AddContractDays.Callback callback);

    interface Callback extends Interactor.Callback {
        void onAddContractDaysSuccess(Footballer footballer, int daysToBuy);
    }
}
