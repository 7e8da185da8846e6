/*
 * Contract for a login that sends account data and reports a response through
 * DoFbAccountLoginCallback.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface DoFbAccountLogin extends Interactor {
    interface DoFbAccountLoginCallback extends Callback {
        void onFbLoginResponse();
    }

    void execute(String fbAccountData, DoFbAccountLoginCallback callback);
}
