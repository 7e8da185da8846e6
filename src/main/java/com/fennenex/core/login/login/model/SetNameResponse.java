/*
 * Empty reply type that Gson builds for Users/setName, relying only on ServerResponse.
 */
package com.fennenex.core.login.login.model;

import com.fennenex.connect.ServerResponse;

public class SetNameResponse extends ServerResponse{
    public SetNameResponse(){
        super();
    }
}
