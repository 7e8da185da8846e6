/*
 * Gson model for a server response whose League key holds the challenge result; with Gson set to
 * honour @Expose, only the marked field is read.
 */
package com.fennenex.core.challengeresult.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChallengeLeagueResultEntity extends ServerResponse implements Serializable {
    private static final long serialVersionUID = -2700851573675087706L;

    @SerializedName("League")
    @Expose
    private ChallengeResult challengeResult;

    public ChallengeResult getChallengeResult() {
        return challengeResult;
    }
}
