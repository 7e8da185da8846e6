/*
 * Interactor contract for anonymous sign-up: execute takes a callback that receives the sign-up
 * response when it completes.
 */
package com.fennenex.core.login.login.interactor;

import com.fennenex.core.login.login.model.DoAnonymousSignUpResponse;
import com.fennenex.executor.Interactor;

public interface DoAnonymousSignUp extends Interactor {
    interface AnonymousSignUpCallback extends Callback {
        void onAnonymousSignUpComplete(DoAnonymousSignUpResponse response);
    }

    void execute(AnonymousSignUpCallback callback);
}
