/*
 * Contract for a logout that reports completion through DoLogoutCallback.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface DoLogout extends Interactor {
    interface DoLogoutCallback extends Callback {
        void onLogoutComplete();
    }

    void execute(DoLogoutCallback callback);
}
