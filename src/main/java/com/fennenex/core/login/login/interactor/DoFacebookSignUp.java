/*
 * Contract for the profile sign-up interactor: execute takes the callback, device uid, fetched
 * profile and opt-in flag, and a successful reply arrives through the callback's single method.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.core.login.login.model.DoFacebookSignUpResponse;
import com.fennenex.executor.Interactor;

import org.json.JSONObject;

public interface DoFacebookSignUp extends Interactor {
    interface FacebookSignUpCallback extends Callback {
        void onFacebookSignUpComplete(DoFacebookSignUpResponse response);
    }

    void execute(FacebookSignUpCallback callback, String deviceUid, JSONObject facebookProfile, boolean isOptinChecked);
}
