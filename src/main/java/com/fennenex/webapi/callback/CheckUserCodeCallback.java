/*
 * Result of a user-code check: the confirmed code, or failure.
 */
package com.fennenex.webapi.callback;

public interface CheckUserCodeCallback {
    void onSuccess(String userCode);
    void onError();
}
