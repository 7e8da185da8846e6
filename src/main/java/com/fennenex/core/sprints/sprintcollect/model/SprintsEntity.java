/*
 * Gson model of the "Sprints" object, holding the footballers listed under "datos_player_random".
 * The list stays null when that key is absent, which CollectPrizeImpl checks before reading it.
 */
package com.fennenex.core.sprints.sprintcollect.model;

import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SprintsEntity implements Serializable {

    private static final long serialVersionUID = -2614313849057143381L;

    @Expose
    @SerializedName("datos_player_random")
    private List<Footballer> randomPlayerList;

    public List<Footballer> getRandomPlayerList() {
        return randomPlayerList;
    }

}
