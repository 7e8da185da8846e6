/*
 * Sign-up reply that adds a login-complete flag, computed once in the constructor after the base
 * parse. Users must be non-empty and usuario.nombre_equipo non-empty; a blank or absent team name
 * yields false.
 */
package com.fennenex.core.login.login.model;

import com.fennenex.data.Data;

public class DoFacebookSignUpResponse extends SignupServerResponse {
    private boolean loginCompleted;

    public DoFacebookSignUpResponse(String raw){
        super(raw);
        loginCompleted = checkLoginCompleted();
    }

    private boolean checkLoginCompleted(){
        boolean hasLoginData = Data.getInstance(rawJsonObject).getJSONObject("Users").toJSONObject().length() > 0;
        loginCompleted = hasLoginData && !Data.getInstance(rawJsonObject).getJSONObject("usuario").toJSONObject().optString("nombre_equipo", "").equals("");
        return loginCompleted;
    }

    public boolean isLoginCompleted(){
        return loginCompleted;
    }
}
