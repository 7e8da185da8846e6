/*
 * One row of a ranking board, filled only by Gson from the JSON keys shown; with no setters,
 * values do not change after parsing. Missing numeric keys leave 0 and missing text keys leave
 * null.
 */
package com.fennenex.core.ranking.main.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserRanking implements Serializable {

    private static final long serialVersionUID = -800138128923807365L;

    /**
     * Fields are matched through their SerializedName keys, so field names can change without
     * affecting parsing.
     */
    @SerializedName("id_usuario")
    @Expose
    private int id;
    @SerializedName("nombre")
    @Expose
    private String name;
    @SerializedName("puntos")
    @Expose
    private int points;
    @SerializedName("id_franquicia")
    @Expose
    private int franchiseId;
    @SerializedName("server")
    @Expose
    private int server;
    @SerializedName("id_planet")
    @Expose
    private int planetId;
    @SerializedName("pais")
    @Expose
    private String country;
    /**
     * The row's own position from the position key, distinct from the user position held on
     * RankingType.
     */
    @SerializedName("position")
    @Expose
    private int position;

    public UserRanking() { }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getPoints() {
        return points;
    }

    public int getFranchiseId() {
        return franchiseId;
    }

    public int getServer() {
        return server;
    }

    public int getPlanetId() {
        return planetId;
    }

    public String getCountry() {
        return country;
    }

    public int getPosition() {
        return position;
    }
}
