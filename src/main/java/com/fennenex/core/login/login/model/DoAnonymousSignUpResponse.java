/*
 * Anonymous sign-up reply; all parsing is done by SignupServerResponse.
 */
package com.fennenex.core.login.login.model;

public class DoAnonymousSignUpResponse extends SignupServerResponse {
    public DoAnonymousSignUpResponse(String raw) {
        super(raw);
    }
}
