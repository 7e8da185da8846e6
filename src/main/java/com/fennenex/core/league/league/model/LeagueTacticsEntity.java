/*
 * Gson target for the tactics response. The tactics are read from the "League" key, and the
 * ServerResponse base supplies the fields used for the status and error checks.
 */
package com.fennenex.core.league.league.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeagueTacticsEntity extends ServerResponse {
    private static final long serialVersionUID = -6756705399921286746L;

    @Expose
    @SerializedName("League")
    private LeagueTactics leagueTactics;

    public LeagueTacticsEntity(){}

    public LeagueTactics getLeagueTactics() {
        return leagueTactics;
    }
}
