/*
 * Holds the user's result from the previous league season as Gson reads it from JSON, with each
 * exposed field bound to its serialized key. Only the reward can be changed after parsing.
 */
package com.fennenex.view.leaguebanner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LastSeasonInfo implements Serializable{

    @Expose
    @SerializedName("temporada")
    private String seasonId;

    @Expose
    @SerializedName("posicion")
    private int position;

    @Expose
    @SerializedName("division")
    private int division;

    @Expose
    @SerializedName("planet")
    private int planetId;

    /**
     * Gson builds this class through its no-argument constructor, so this field keeps -1 when the
     * JSON has no new_division key. The same holds for nextPlanet with new_planet, letting callers
     * tell a missing value apart from a real 0.
     */
    @Expose
    @SerializedName("new_division")
    private int nextDivision = -1;

    @Expose
    @SerializedName("new_planet")
    private int nextPlanet = -1;

    @Expose
    @SerializedName("premio")
    private String reward;

    private static final long serialVersionUID = 887716585704503718L;

    public String getSeasonId() {
        return seasonId;
    }

    public int getPosition() {
        return position;
    }

    public int getDivision() {
        return division;
    }

    public int getPlanetId() {
        return planetId;
    }

    public int getNextDivision() {
        return nextDivision;
    }

    public int getNextPlanet() {
        return nextPlanet;
    }

    public String getReward() {
        return reward;
    }

    /**
     * This is the only setter, so the reward is the one value a caller can replace after
     * deserialization.
     */
    public void setReward(String reward) {
        this.reward = reward;
    }
}
