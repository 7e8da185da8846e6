/*
 * Holds one opponent offered for a challenge. Gson fills the annotated fields from an entry of the
 * server's Matches list, and three fields with no JSON key are set on the client. GetMatchesImpl
 * sets the Facebook friend flag and object. The presenter sets hasBeenChallenged after a match is
 * played, so the same row is not played again.
 */
package com.fennenex.core.matches.model;

import com.fennenex.core.friends.sections.yourfriends.model.FacebookFriend;
import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents a match to be played against a enemy team
 */
public class Challenge implements Serializable {

	private static final long serialVersionUID = 4713599881014411188L;

	@SerializedName("nombre") @Expose private String name;
	/**
	 * Sent as the rival parameter when playing, and used as the lookup key against the in-game
	 * Facebook friends.
	 */
	@SerializedName("id") @Expose private int id;
	@SerializedName("nombre_equipo") @Expose private String teamName;
	@SerializedName("presupuesto") @Expose private long cash;
	@SerializedName("player") @Expose private Footballer footballer;
	@SerializedName("server") @Expose private String server;
	@SerializedName("id_franquicia") @Expose private int franchiseId;
	/**
	 * Compared with the user's level to decide whether a friend challenge needs confirmation
	 * first.
	 */
	@SerializedName("nivel") @Expose private int level;
	@SerializedName("division") @Expose private int division;
	private boolean hasBeenChallenged;
	private boolean isFacebookInGameFriend;
	private FacebookFriend facebookInGameFriend;

	public String getName() { return name; }
	public int getId() { return id; }
	public String getTeamName() { return teamName; }
	public long getCash() { return cash; }
	public Footballer getFootballer() { return footballer; }
	public String getServer() { return server; }
	public int getFranchiseId() { return franchiseId; }
	public int getLevel() { return level; }
	public int getDivision() { return division; }
	public boolean hasBeenChallenged() { return hasBeenChallenged; }
	public void setHasBeenChallenged(boolean hasBeenChallenged) { this.hasBeenChallenged = hasBeenChallenged; }
	public void setIsFacebookInGameFriend(boolean facebookInGameFriend) {
		isFacebookInGameFriend = facebookInGameFriend;
	}
	public boolean isFacebookInGameFriend() {
		return isFacebookInGameFriend;
	}
	public FacebookFriend getFacebookInGameFriend() {
		return facebookInGameFriend;
	}
	public void setFacebookInGameFriend(FacebookFriend facebookInGameFriend) {
		this.facebookInGameFriend = facebookInGameFriend;
	}

}
