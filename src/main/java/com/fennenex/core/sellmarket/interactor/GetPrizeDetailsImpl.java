/*
 * Computes commission amounts from a prize and the rates in SellConfig on the executor thread,
 * then posts the formatted strings to the main thread.
 */
package com.fennenex.core.sellmarket.interactor;

import com.fennenex.core.sellmarket.model.SellConfig;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.tools.Functions;

public class GetPrizeDetailsImpl extends InteractorImpl implements GetPrizeDetails {
    private GetPrizeDetailsCallback callback;
    private int prize;
    private SellConfig config;

    @Override
    public void execute(int prizeWithoutTaxes, SellConfig config, GetPrizeDetailsCallback callback) {
        super.callback = callback;
        this.callback = callback;
        this.config = config;
        this.prize = prizeWithoutTaxes;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        // Each commission is the prize times its rate, truncated toward zero by the cast. With
        // prize 1000, agent rate 0.05 and market rate 0.1 this gives 50 and 100; a prize of 999 at
        // 0.05 gives 49.
        int agentCommission = (int) (prize * config.getAgentTax());
        final String agentCommissionStr = String.format("+ %s", Functions.formatNumber(agentCommission));
        int marketCommission = (int) (prize * config.getMarketTax());
        final String marketCommissionStr = String.format("+ %s", Functions.formatNumber(marketCommission));
        // The total adds both truncated commissions to the prize: 1000 + 50 + 100 = 1150 in the
        // example. Unlike the two commissions, it has no leading plus sign.
        final String totalPrizeStr = String.format("%s", Functions.formatNumber(prize + agentCommission + marketCommission));
        notifyResults(agentCommissionStr, marketCommissionStr, totalPrizeStr);
    }

    private void notifyResults(final String agentCommissionStr, final String marketCommissionStr, final String totalPrizeStr) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // The market commission is passed in the serviceCommission position of the
                // callback.
                callback.onGetPrizeDetailsSuccess(agentCommissionStr, marketCommissionStr, totalPrizeStr);
            }
        });
    }
}
