/*
 * A single goal as deserialized by Gson: which team scored, the minute, and the scorer's
 * footballer id.
 */
package com.fennenex.core.livematch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoalData implements Serializable
{
    private static final long serialVersionUID = 8794369352505723L;
    /**
     * The raw "equipo" string is kept unchanged; nothing here turns it into a boolean, despite the
     * field's name.
     */
    @SerializedName("equipo")
    @Expose
    private String isHome;

    @SerializedName("minuto")
    @Expose
    private int minute;

    @SerializedName("id_futbolista")
    @Expose
    private int footballerId;

    public int getMinute() {
        return minute;
    }

    public int getFootballerId() {
        return footballerId;
    }

    public String getIsHome() { return isHome; }
}
