/*
 * Sign-up reply that also records whether login is complete. It is true only when the Users object
 * is non-empty and usuario has a non-empty nombre_equipo, so a missing team name gives false.
 */
package com.fennenex.core.login.login.model;

import com.fennenex.data.Data;

public class DoFTBAccountSignUpResponse extends SignupServerResponse {
    private boolean loginCompleted;

    public DoFTBAccountSignUpResponse(String raw) {
        super(raw);
        loginCompleted = checkLoginCompleted();
    }

    private boolean checkLoginCompleted() {
        boolean hasLoginData = Data.getInstance(rawJsonObject).getJSONObject("Users").toJSONObject().length() > 0;
        loginCompleted = hasLoginData && !Data.getInstance(rawJsonObject).getJSONObject("usuario").toJSONObject().optString("nombre_equipo", "").equals("");
        return loginCompleted;
    }

    public boolean isLoginCompleted() {
        return loginCompleted;
    }
}
