/*
 * Plain data holder with fields mapped from Spanish JSON keys by Gson.
 */
package com.fennenex.core.fans.model;

import com.google.gson.annotations.SerializedName;

public class RewardData {

	private int id;

	@SerializedName("imagen")
	private String image;

	@SerializedName("nombre")
	private String name;

	@SerializedName("posicion")
	private int position;

	/**
	 * Mapped from "team_value"; nothing in this code reads it.
	 */
	@SerializedName("team_value")
	private int teamValue;

	@SerializedName("tipo")
	private int type;

	/**
	 * Number of matches, formatted and shown beside the name in PrizeAdapter's EQUIPMENT rows when
	 * a reward's data carries it.
	 */
	@SerializedName("partidos_valido")
	private int validMatches;

	public int getId(){
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getValidMatches() {
		return validMatches;
	}

	public void setValidMatches(int validMatches) {
		this.validMatches = validMatches;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getTeamValue() {
		return teamValue;
	}

	public void setTeamValue(int teamValue) {
		this.teamValue = teamValue;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
