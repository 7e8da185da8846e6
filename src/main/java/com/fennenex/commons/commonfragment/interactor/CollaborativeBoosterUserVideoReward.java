/*
 * Contract for reporting a rewarded video that earns booster points, whose callback receives the
 * CollaborativeBoosterEntity the server returns on success.
 */
package com.fennenex.commons.commonfragment.interactor;

import com.fennenex.data.MetricData;
import com.fennenex.data.summerleague.CollaborativeBoosterEntity;
import com.fennenex.executor.Interactor;

public interface CollaborativeBoosterUserVideoReward extends Interactor {

    void execute(int amount, String securityToken, MetricData metricData, Callback callback);

    interface Callback extends Interactor.Callback{
        void onCollaborativeBoosterUserVideoRewarded(CollaborativeBoosterEntity data);
    }

}
