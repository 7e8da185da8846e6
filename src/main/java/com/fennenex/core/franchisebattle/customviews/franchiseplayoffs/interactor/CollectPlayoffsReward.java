/*
 * Interactor contract for claiming the playoffs reward; on success the callback is notified
 * without any data.
 */
package com.fennenex.core.franchisebattle.customviews.franchiseplayoffs.interactor;

import com.fennenex.executor.Interactor;

public interface CollectPlayoffsReward extends Interactor {

    void execute(Callback callback);

    interface Callback extends Interactor.Callback {

        void onCollectPlayoffsRewardSuccess();
    }
}
