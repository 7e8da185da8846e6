/*
 * Holds the planet level-up data that Gson reads from the server's JSON: the player id and the new
 * planet id, both read-only through getters with no setters.
 */
package com.fennenex.data.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlanetLevelUp implements Serializable
{
	private static final long serialVersionUID = 2387497036349090914L;

	@Expose
	@SerializedName("player_id")
	private int footballerId;

	@Expose
	@SerializedName("id_new_planet")
	private int newPlanetId;

	public PlanetLevelUp() {
	}

	public int getFootballerId() {
		return footballerId;
	}

	public int getNewPlanetId() {
		return newPlanetId;
	}
}
