/*
 * One line of match commentary. The annotated fields (text, user, type, player, pitch coordinates,
 * minute and tactic) come from the server through Gson. The rest are filled in later through
 * setters to describe how the line is shown: which side it belongs to, colours, the linked
 * footballer and franchise, and the running score at that point.
 */
package com.fennenex.core.livematch.model;

import com.fennenex.core.league.tactic.model.OptionTacticType;
import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NarrationMessage implements Serializable
{
    private static final long serialVersionUID = 4327544237577802218L;

    @Expose @SerializedName("message")
    private String message;

    @Expose @SerializedName("userId")
    private int userId;

    /**
     * Gson maps the "type" string through the enum constants' SerializedName values. An
     * unrecognised string leaves this null instead of falling back the way
     * NarrationMessageType.getType does.
     */
    @Expose @SerializedName("type")
    private NarrationMessageType type;

    /**
     * The player id is exposed as getFootballerId; setFootballer is how the matching Footballer
     * object gets attached.
     */
    @Expose @SerializedName("playerId")
    private int playerId;

    @Expose @SerializedName("coordinates")
    private NarrationMessageCoordinates coordinates;

    @Expose @SerializedName("minute")
    private int minute;

    @Expose @SerializedName("tactic")
    private OptionTacticType tacticType;

    /**
     * The franchise id and footballer have no Gson annotations and are only set through their
     * setters.
     */
    private int franchiseId;

    private Footballer footballer;

    // These fields are set internally
    // Indicates if the current message is from home user or not
    private boolean isHome;

    /**
     * The background colour is a plain int with no meaning assigned here. Like the franchise
     * colour, it is whatever a caller stores with the setter.
     */
    private int backgroundColor;

    // Franchise color of the footballer
    private int franchiseColor;

    /**
     * The home and away scores are the running score attached to this message by a setter; they
     * stay 0 until set.
     */
    private int homeScore;

    private int awayScore;

    // --------------------------------------- Getters --------------------------------------
    public NarrationMessageType getType() { return type; }

    public OptionTacticType getTacticType() { return tacticType; }

    public int getMinute() { return minute; }

    public String getMessage() {
        return message;
    }

    public int getFootballerId() {
        return playerId;
    }

    public int getUserId() { return userId; }

    public NarrationMessageCoordinates getCoordinates() { return coordinates; }

    public boolean isHome() { return isHome; }

    public void setHome(boolean home) { isHome = home; }

    public int getBackgroundColor() { return backgroundColor; }

    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }

    public int getFranchiseColor() { return franchiseColor; }

    public void setFranchiseColor(int franchiseColor) { this.franchiseColor = franchiseColor; }

    public Footballer getFootballer() { return footballer; }

    public void setFootballer(Footballer footballer) { this.footballer = footballer; }

    public int getFranchiseId() {
        return franchiseId;
    }

    public void setFranchiseId(int franchiseId) {
        this.franchiseId = franchiseId;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getAwayScore() { return awayScore; }

    public void setAwayScore(int awayScore) { this.awayScore = awayScore; }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setType(NarrationMessageType type) {
        this.type = type;
    }
}
