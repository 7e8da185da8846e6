/*
 * Contract for collecting the fans prize for a given fans count; the updated social data comes
 * back through Callback.onCollectReward.
 */
package com.fennenex.core.fans.interactor;

import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.executor.Interactor;

public interface CollectReward extends Interactor {
    interface Callback extends Interactor.Callback {
        void onCollectReward(SocialEntity socialEntity);
    }

    void execute(int fansSize, Callback callback);
}
