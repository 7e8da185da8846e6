/*
 * Holds one league snapshot that Gson reads from the server's JSON: season, division, queue and
 * table position, rewards, ranking, rounds of matches, last-season info and the next round. The
 * constructor stamps lastUpdate with the wall clock when the object is built. The countdown
 * getters subtract the whole seconds elapsed since then from the second counts the server sent, so
 * the values keep falling while the snapshot stays in memory. Every other getter returns its value
 * as sent.
 */
package com.fennenex.core.league.league.model.leaguedata;

import com.fennenex.view.leaguebanner.model.LastSeasonInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LeagueData implements Serializable {
    private static final long serialVersionUID = 5920706513465873629L;

    @SerializedName("temporada")
    @Expose
    private String seasonId;
    @SerializedName("timer_jornada")
    @Expose
    private int secsToPlayRound;
    @SerializedName("timer_proxima_temporada")
    @Expose
    private int secsToNextSeason;
    @SerializedName("division")
    @Expose
    private int division;
    @SerializedName("en_cola")
    @Expose
    private int queuePosition;
    @SerializedName("premios")
    @Expose
    private List<LeagueReward> rewards;
    @SerializedName("mi_posicion")
    @Expose
    private int position;
    @SerializedName("clasificacion")
    @Expose
    private List<UserRank> ranking;
    @SerializedName("jornadas")
    @Expose
    private Map<Integer, Map<Integer, LeagueMatch>> rounds;
    @SerializedName("last_season_info")
    @Expose
    private LastSeasonInfo lastSeasonInfo;
    @SerializedName("proxima_jornada")
    @Expose
    private int nextRound;

    /**
     * Creation time in epoch milliseconds. It has no Gson annotations, so only the constructor
     * sets it, and every elapsed-time calculation below is measured from it.
     */
    private long lastUpdate;

    public LeagueData() {
        this.lastUpdate = System.currentTimeMillis();
    }

    public String getSeasonId() {
        return seasonId;
    }

    public int getDivision() {
        return division;
    }

    public int getQueuePosition() {
        return queuePosition;
    }

    public List<UserRank> getRanking() {
        return ranking;
    }

    public Map<Integer, Map<Integer, LeagueMatch>> getRounds() {
        return rounds;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Counts down from the server value. With secsToPlayRound 120 and 45.7 s elapsed, the elapsed
     * part is 45 whole seconds and the result is 75. Once more than 120 s have passed, the result
     * is clamped to 0.
     */
    public int getSecsToPlayRound() {
        int secsElapsedFromRequest = (int) getElapsedTime() / 1000;
        int remainingSecs = secsToPlayRound - secsElapsedFromRequest;

        if (remainingSecs < 0) {
            return 0;
        } else {
            return remainingSecs;
        }
    }

    /**
     * The same clamped countdown as getSecsToPlayRound, applied to the seconds until the next
     * season.
     */
    public int getSecsToNextSeason() {
        int secsElapsedFromRequest = (int) getElapsedTime() / 1000;
        int remainingSecs = secsToNextSeason - secsElapsedFromRequest;

        if (remainingSecs < 0) {
            return 0;
        } else {
            return remainingSecs;
        }
    }

    /**
     * Milliseconds since this object was created; all three countdown getters use it.
     */
    private long getElapsedTime() {
        return System.currentTimeMillis() - lastUpdate;
    }

    public List<LeagueReward> getRewards() {
        return rewards;
    }

    public LastSeasonInfo getLastSeasonInfo() {
        return lastSeasonInfo;
    }

    public int getNextRound() {
        return nextRound;
    }

    /**
     * Unclamped variant that goes negative once the round time has passed: 120 sent and 150 s
     * elapsed gives -30.
     */
    public int getSecsToPlayRoundRaw() {
        int secsElapsedFromRequest = (int) getElapsedTime() / 1000;
        return secsToPlayRound - secsElapsedFromRequest;
    }
}
