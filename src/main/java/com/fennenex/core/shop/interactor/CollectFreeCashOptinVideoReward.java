/*
 * Contract for claiming a rewarded-video cash payout: execute takes metric data, an amount and a
 * hash string, and success is signalled with no payload.
 */
package com.fennenex.core.shop.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.executor.Interactor;

public interface CollectFreeCashOptinVideoReward extends Interactor
{
    void execute(MetricData metricData, Callback callback, int amount, String hash);

    interface Callback extends Interactor.Callback
    {
        void onCollectFreeCashOptinVideoReward();
    }
}
