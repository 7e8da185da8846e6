/*
 * Contract for adding a fan by code; the updated social data comes back through Callback.onAddFan.
 */
package com.fennenex.core.fans.interactor;

import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.executor.Interactor;

public interface AddFan extends Interactor {
    interface Callback extends Interactor.Callback {
        void onAddFan(SocialEntity socialEntity);
    }

    void execute(String fanCode, Callback callback);
}
