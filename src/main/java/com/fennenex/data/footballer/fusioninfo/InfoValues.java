/*
 * Read-only carrier of a level, a planet id and a player value, filled by Gson from the matching
 * JSON keys and nested inside FusionInfo.
 */
package com.fennenex.data.footballer.fusioninfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfoValues implements Serializable {

    private static final long serialVersionUID = -390624009257017116L;

    @Expose
    @SerializedName("level")
    private int level;
    /**
     * Read from the key "id_planet"; a missing key leaves the default 0.
     */
    @Expose
    @SerializedName("id_planet")
    private int planetId;
    @Expose
    @SerializedName("player_value")
    private int playerValue;

    public int getPlayerValue() {
        return playerValue;
    }

    public int getLevel() {
        return level;
    }

    public int getPlanetId() {
        return planetId;
    }

}
