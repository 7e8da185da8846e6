/*
 * Gson target for the Matches/getRivals response. The list under the "Matches" key becomes the
 * challenges, and the whole object is what ErrorManager.isError checks in GetMatchesImpl.
 */
package com.fennenex.core.matches.model;

import com.fennenex.connect.ServerResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Matches request response model
 */
public class MatchesEntity extends ServerResponse implements Serializable {

	private static final long serialVersionUID = 5890164321562358356L;

	@SerializedName("Matches") @Expose private List<Challenge> challenges;

	public List<Challenge> getChallenges() {
		return challenges;
	}

}
