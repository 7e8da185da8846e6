/*
 * One side of a league match as deserialized by Gson: the player's id, name, franchise, team
 * value, goals scored and roster. Fields missing from the JSON stay at 0 or null.
 */
package com.fennenex.core.livematch.model;

import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LeaguePlayer implements Serializable
{
    private static final long serialVersionUID = -530846374464319L;

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("nombre")
    @Expose
    private String name;
    @SerializedName("id_franquicia")
    @Expose
    private int franchiseId;
    @SerializedName("team_value")
    @Expose
    private int teamValue;
    @SerializedName("goles")
    @Expose
    private int goals;
    /**
     * The roster is the deserialized list itself and is null when the response has no "plantilla"
     * key.
     */
    @SerializedName("plantilla")
    @Expose
    private List<Footballer> roster;

    public int getTeamValue() { return teamValue; }

    public int getGoals() { return goals; }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getFranchiseId() {
        return franchiseId;
    }

    public List<Footballer> getRoster() {
        return roster;
    }
}
