/*
 * One row of the league table from the "clasificacion" list: the player's id, server, franchise
 * and name, plus match tallies, points for and against, streak and league points. Only
 * deserialization fills the fields; the getters return them unchanged.
 */
package com.fennenex.core.league.league.model.leaguedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserRank implements Serializable {
    private static final long serialVersionUID = 4035135197693756547L;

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
     * pg, pp, pe and pj give the won, lost, drawn and played counts. Nothing here checks that
     * played equals the sum of the other three.
     */
    @SerializedName("pg")
    @Expose
    private int wonMatches;
    @SerializedName("pp")
    @Expose
    private int lostMatches;
    @SerializedName("pe")
    @Expose
    private int drawMatches;
    /**
     * Points for and against come from the ptsf and ptsc keys and are distinct from the league
     * points held in points.
     */
    @SerializedName("ptsf")
    @Expose
    private int pointsInFavor;
    @SerializedName("ptsc")
    @Expose
    private int pointsAgainst;
    @SerializedName("pj")
    @Expose
    private int playedMatches;
    @SerializedName("racha")
    @Expose
    private int streak;
    @SerializedName("puntos")
    @Expose
    private int points;

    /**
     * No-arg constructor for Gson; every field keeps its default until deserialization sets it.
     */
    public UserRank() {
    }

    public int getId() {
        return id;
    }

    public String getServer() {
        return server;
    }

    public int getFranchiseId() {
        return franchiseId;
    }

    public String getName() {
        return name;
    }

    public int getWonMatches() {
        return wonMatches;
    }

    public int getLostMatches() {
        return lostMatches;
    }

    public int getDrawMatches() {
        return drawMatches;
    }

    public int getPointsInFavor() {
        return pointsInFavor;
    }

    public int getPointsAgainst() {
        return pointsAgainst;
    }

    public int getPlayedMatches() {
        return playedMatches;
    }

    public int getStreak() {
        return streak;
    }

    public int getPoints() {
        return points;
    }
}
