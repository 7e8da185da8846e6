/*
 * Server response wrapper whose "League" JSON member Gson reads into LeagueData; its other fields
 * come from ServerResponse.
 */
package com.fennenex.core.league.league.model.leaguedata;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeagueEntity extends ServerResponse {
    private static final long serialVersionUID = -3078421951360813720L;

    @SerializedName("League")
    @Expose
    private LeagueData leagueData;

    public LeagueData getLeagueData() {
        return leagueData;
    }
}
