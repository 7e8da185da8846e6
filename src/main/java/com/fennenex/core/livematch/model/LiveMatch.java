/*
 * A live league match result extending ChallengeResult, filled by Gson from the "local",
 * "visitante", narration, statistics, round, processed flag and goals keys. The processed
 * timestamp and Firebase status are attached afterwards through setters, and getMatchId builds a
 * key from the two players' ids.
 */
package com.fennenex.core.livematch.model;

import com.fennenex.core.challengeresult.model.ChallengeResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveMatch extends ChallengeResult implements Serializable
{
    private static final long serialVersionUID = 5432684087606606797L;

    /**
     * This key is public, static and not final, so any code can reassign it.
     */
    public static String ARG_LIVE_MATCH_SEEN = "arg_live_match_seen";

    @Expose
    @SerializedName("local")
    LeaguePlayer homePlayer;

    @Expose
    @SerializedName("visitante")
    LeaguePlayer awayPlayer;

    @Expose
    @SerializedName("narration")
    private Narration narration;

    @Expose
    @SerializedName("statistics")
    private List<Stat> stats;

    @Expose
    @SerializedName("current_round")
    private int currentRound;

    /**
     * This processed flag comes from the server response and is separate from the flag in
     * FirebaseMatchData.
     */
    @Expose
    @SerializedName("has_been_processed")
    private boolean hasBeenProcessed;

    @Expose
    @SerializedName("goles")
    List<GoalData> goals;

    /**
     * These two fields have no Gson annotations; they are filled through their setters instead of
     * from a named response key.
     */
    private long processedTimestamp;

    private FirebaseMatchData firebaseMatchData;

    public Narration getNarration() { return narration; }

    public LeaguePlayer getHomePlayer() {
        return homePlayer;
    }

    public LeaguePlayer getAwayPlayer() {
        return awayPlayer;
    }

    public List<Stat> getStats() {
        return stats;
    }

    public int getCurrentRound() { return currentRound; }

    public boolean hasBeenProcessed() { return hasBeenProcessed; }

    public long getProcessedTimestamp() { return processedTimestamp; }

    public void setProcessedTimestamp(long processedTimestamp) { this.processedTimestamp = processedTimestamp; }

    /**
     * Joins the home and away player ids with a colon, so ids 12 and 34 give "12:34". It throws
     * NullPointerException if either player is missing.
     */
    public String getMatchId() { return String.format("%s:%s",homePlayer.getId(), awayPlayer.getId());
    }

    public FirebaseMatchData getFirebaseMatchData() { return firebaseMatchData; }

    public void setFirebaseMatchData(FirebaseMatchData firebaseMatchData) { this.firebaseMatchData = firebaseMatchData; }

    public List<GoalData> getGoals() { return goals; }
}
