/*
 * One ranking board as sent by the server: a top list, a list of entries for the user, and the
 * user's current and previous positions. Gson fills it by the keys shown; a missing list stays
 * null and a missing position stays 0.
 */
package com.fennenex.core.ranking.main.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RankingType implements Serializable {

    private static final long serialVersionUID = -214330000409848433L;

    @SerializedName("top")
    @Expose
    private List<UserRanking> topRanking;
    @SerializedName("usuario")
    @Expose
    private List<UserRanking> userRanking;
    @SerializedName("posicion_usuario")
    @Expose
    private int userPosition;
    @SerializedName("ultima_posicion_usuario")
    @Expose
    private int lastUserPosition;

    public RankingType() { }

    public List<UserRanking> getTopRanking() {
        return topRanking;
    }

    public List<UserRanking> getUserRanking() {
        return userRanking;
    }

    public int getUserPosition() {
        return userPosition;
    }

    public int getLastUserPosition() {
        return lastUserPosition;
    }

}
