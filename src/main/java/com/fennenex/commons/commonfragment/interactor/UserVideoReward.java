/*
 * Contract for reporting a rewarded video from an amount, a security token and metric data, with a
 * callback that signals success.
 */
package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.executor.Interactor;

public interface UserVideoReward extends Interactor {

    void execute(int amount, String securityToken, MetricData metricData, Callback callback);

    interface Callback extends Interactor.Callback{
        void onUserVideoRewarded();
    }

}
