/*
 * One entry of the league's "premios" list: the division and position it applies to, the prize as
 * a string and a separate "clasificacion" integer. Gson fills all of them, and plain getters
 * return them.
 */
package com.fennenex.core.league.league.model.leaguedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeagueReward implements Serializable {
    private static final long serialVersionUID = 2754903273082447620L;

    @SerializedName("division")
    @Expose
    private int division;
    @SerializedName("posicion")
    @Expose
    private int position;
    @SerializedName("premio")
    @Expose
    private String prize;
    @SerializedName("clasificacion")
    @Expose
    private int clasification;

    public int getDivision() {
        return division;
    }

    public int getPosition() {
        return position;
    }

    public String getPrize() {
        return prize;
    }

    public int getClasification() {
        return clasification;
    }
}
