/*
 * Contract for an interactor whose execute takes an address and a callback that is later told
 * onEmailValidated.
 */
package com.fennenex.core.myaccount.interactor;

import com.fennenex.executor.Interactor;

public interface ValidateMail extends Interactor {
    public interface ValidateMailCallback extends Callback {
        void onEmailValidated();
    }

    void execute(String mail, ValidateMailCallback callback);
}
