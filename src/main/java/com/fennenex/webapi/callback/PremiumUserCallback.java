/*
 * Four possible outcomes of a premium status check.
 */
package com.fennenex.webapi.callback;

public interface PremiumUserCallback {
    void onSuccess(String userCode);
    void onAskCodeError();
    void onError();
    void onInvalidCode();
}
