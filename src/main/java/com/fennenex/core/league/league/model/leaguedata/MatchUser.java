/*
 * One side of a LeagueMatch as Gson reads it: user id, server, franchise id, display name and a
 * score. The presenter compares the id with the current user's id to find the opponent.
 */
package com.fennenex.core.league.league.model.leaguedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchUser implements Serializable {
    private static final long serialVersionUID = 1308662463593371915L;

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("server")
    @Expose
    private String server;
    @SerializedName("id_franquicia")
    @Expose
    private int franchiseId;
    @SerializedName("nombre")
    @Expose
    private String name;
    /**
     * Read from the "puntos" key but exposed under the name goals.
     */
    @SerializedName("puntos")
    @Expose
    private int goals;

    public int getId() {
        return id;
    }

    public String getServer() {
        return server;
    }

    public int getFranchiseId() {
        return franchiseId;
    }

    public int getGoals() {
        return goals;
    }

    public String getName() {
        return name;
    }
}
