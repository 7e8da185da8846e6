/*
 * Contract for loading the current fan data, delivered through Callback.onGetFans as a
 * SocialEntity.
 */
package com.fennenex.core.fans.interactor;

import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.executor.Interactor;

public interface GetFans extends Interactor {
    interface Callback extends Interactor.Callback {
        void onGetFans(SocialEntity socialEntity);
    }

    void execute(final Callback callback);
}
