/*
 * Interactor contract for collecting a reward: execute starts the work, and on success the
 * callback receives the prize JSON.
 */
package com.fennenex.view.rewardcollector.interactor;

import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface CollectReward extends Interactor {
    interface Callback extends Interactor.Callback {
        void onCollectRewardSuccess(JSONObject prize);
    }

    void execute(CollectReward.Callback callback);
}
