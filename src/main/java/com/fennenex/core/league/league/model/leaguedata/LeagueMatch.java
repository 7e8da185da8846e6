/*
 * One match between a home and an away MatchUser, with a "fecha" time value. Like LeagueData, it
 * records its creation time so that getTimestamp can move that value forward by the seconds
 * elapsed since.
 */
package com.fennenex.core.league.league.model.leaguedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeagueMatch implements Serializable {
    private static final long serialVersionUID = -6120792833526714824L;

    @SerializedName("local")
    @Expose
    private MatchUser homeUser;
    @SerializedName("visitante")
    @Expose
    private MatchUser awayUser;
    @SerializedName("fecha")
    @Expose
    private long timestamp;

    private long lastUpdate;

    public LeagueMatch() {
        this.lastUpdate = System.currentTimeMillis();
    }

    /**
     * Adds the whole elapsed seconds to the raw value: fecha 3600 read 10.5 s ago returns 3610.
     * getDate returns the unchanged value.
     */
    public long getTimestamp() {
        long secsElapsedFromRequest = (System.currentTimeMillis() - lastUpdate) / 1000L;
        return timestamp + secsElapsedFromRequest;
    }

    public MatchUser getHomeUser() {
        return homeUser;
    }

    public MatchUser getAwayUser() {
        return awayUser;
    }

    public long getDate() {
        return timestamp;
    }
}
