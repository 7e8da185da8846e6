/*
 * Gson model of a challenge result: a finger text and its FingerType rating, plus whether tactics
 * exist and the tactics themselves. Fields missing from the JSON keep Java defaults, so hasTactics
 * reads false and the others null.
 */
package com.fennenex.core.challengeresult.model;

import com.fennenex.core.league.tacticsdetails.model.ChallengeTactics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChallengeResult implements Serializable {
    private static final long serialVersionUID = 4791687456406893265L;

    @SerializedName("finger_text")
    @Expose
    private String fingerText;

    @SerializedName("finger_type")
    @Expose
    private FingerType fingerType;

    @SerializedName("has_tactics")
    @Expose
    private boolean hasTactics;

    @SerializedName("tactics")
    @Expose
    private ChallengeTactics tactics;

    public String getFingerText() {
        return fingerText;
    }

    public FingerType getFingerType() {
        return fingerType;
    }

    public ChallengeTactics getTactics() {
        return tactics;
    }

    public boolean hasTactics() {
        return hasTactics;
    }
}
