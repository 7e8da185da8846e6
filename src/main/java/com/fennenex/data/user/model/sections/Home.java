/*
 * Holds the home-section data that Gson reads: switches for tournament, league, sprints and the
 * summer season, a button image string, a summer season version and a status object. Each boolean
 * getter compares its int with 1, so 0, 2 or any other value means disabled.
 */
package com.fennenex.data.user.model.sections;

import com.fennenex.core.franchisebattle.model.FranchiseBattleButtonData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Home extends Section {
	
	@Expose
	@SerializedName("jugar_torneo")
	private int playTournament = 0;
	
	@Expose
	@SerializedName("liga")
	private int league = 0;
	
	@Expose
	@SerializedName("sprints")
	private int sprints = 0;
	
	/**
	 * This is a String taken from the sprints_bg key; it stays null when that key is absent.
	 */
	@Expose
	@SerializedName("sprints_bg")
	private String superleagueButtonImage;

	@Expose
	@SerializedName("summer_season_version")
	private int summerVersion = 0;
	
	/**
	 * This stays null when summer_season_status is missing, so callers of
	 * getFranchiseBattleButtonData must allow for null.
	 */
	@Expose
	@SerializedName("summer_season_status")
	private FranchiseBattleButtonData franchiseBattleButtonData;
	
	/**
	 * This field has no initializer, but an int still defaults to 0, so isFranchiseBattleEnabled
	 * returns false when the key is absent.
	 */
	@Expose
	@SerializedName("summer_season")
	private int summerSeason;
	
	public boolean isPlayTournamentEnable(){
		return playTournament==1;
	}
	
	public boolean isLeagueEnable(){
		return league==1;
	}
	
	public boolean isSprintsEnable(){
		return sprints==1;
	}

	public String getSuperleagueButtonImage() {
		return superleagueButtonImage;
	}

	public int getSummerVersion() {
		return summerVersion;
	}

	public FranchiseBattleButtonData getFranchiseBattleButtonData() {
		return franchiseBattleButtonData;
	}
	public boolean isFranchiseBattleEnabled(){
		return summerSeason == 1;
	}
}
