/*
 * Contract for a login that sends account data and reports a response through
 * DoFtbAccountLoginCallback.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface DoFtbAccountLogin extends Interactor {
    interface DoFtbAccountLoginCallback extends Callback {
        void onFtbLoginResponse();
    }

    void execute(String ftbAccountData, DoFtbAccountLoginCallback callback);
}
