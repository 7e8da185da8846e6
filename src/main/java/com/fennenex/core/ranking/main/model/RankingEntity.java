/*
 * Gson target for the whole Ranking/getData reply, adding to ServerResponse the Ranking object,
 * which fills rankingData or leaves it null when that key is absent.
 */
package com.fennenex.core.ranking.main.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RankingEntity extends ServerResponse implements Serializable {

    private static final long serialVersionUID = -2376989849657583572L;

    @Expose
    @SerializedName("Ranking")
    private RankingData rankingData;

    public RankingEntity() { }

    public RankingData getRankingData() {
        return rankingData;
    }
}
