/*
 * Empty reply type that Gson builds for Users/selectTeam; its fields come from ServerResponse.
 */
package com.fennenex.core.login.login.model;

import com.fennenex.connect.ServerResponse;

public class SelectTeamResponse extends ServerResponse {
    public SelectTeamResponse(){
        super();
    }
}
