/*
 * Contract for turning a prize without taxes and a SellConfig into three display strings: agent
 * commission, service commission and total prize.
 */
package com.fennenex.core.sellmarket.interactor;

import com.fennenex.core.sellmarket.model.SellConfig;
import com.fennenex.executor.Interactor;

public interface GetPrizeDetails extends Interactor {
    void execute(int prizeWithoutTaxes, SellConfig config, GetPrizeDetailsCallback callback);
    interface GetPrizeDetailsCallback extends Interactor.Callback {
        void onGetPrizeDetailsSuccess(String agentCommission, String serviceCommission, String rawPrize);
    }
}
