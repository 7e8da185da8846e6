/*
 * Contract for the account sign-up interactor: execute takes the callback, device uid, account
 * data and opt-in flag, and a successful reply arrives through onFTBAccountSignUpComplete.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.core.login.login.model.DoFTBAccountSignUpResponse;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface DoFTBAccountSignUp extends Interactor {
    interface FTBAccountSignUpCallback extends Callback {
        void onFTBAccountSignUpComplete(DoFTBAccountSignUpResponse response);
    }

    void execute(FTBAccountSignUpCallback callback, String deviceUid, JSONObject accountData, boolean isOptinChecked);
}
