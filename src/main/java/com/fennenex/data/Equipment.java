/*
 * Gson model of an equipment item. Every field carries @Expose and @SerializedName, so a Gson set
 * to require @Expose still fills all of them from the JSON keys in the annotations rather than
 * from the field names. Values are then read through getters only. The class is Serializable with
 * a fixed serialVersionUID, so renaming or retyping fields affects copies serialized earlier.
 */
package com.fennenex.data;

import com.fennenex.data.footballer.PositionType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Equipment implements Serializable{

	private static final long serialVersionUID = -1590765892399992852L;
	
	@Expose
    @SerializedName("id")
	private int id;
	
	@Expose
    @SerializedName("imagen")
	private String image;
	
	@Expose
    @SerializedName("nombre")
	private String name;
	
	@Expose
    @SerializedName("partidos_valido")
	private int validMatches;
	
	/**
	 * Gson converts the posicion value into PositionType, so how a value maps depends on how that
	 * type is declared.
	 */
	@Expose
    @SerializedName("posicion")
	private PositionType positionType;
	
	@Expose
	@SerializedName("solicitar_fb")
	private int soliciteFb;
	
	@Expose
	@SerializedName("solicitar_usos")
	private int soliciteUses;
	
	@Expose
	@SerializedName("team_value")
	private int teamValue;

	public int getId() {
		return id;
	}
	
	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public int getValidMatches() {
		return validMatches;
	}

	public PositionType getPositionType() {
		return positionType;
	}

	public int getSoliciteFb() {
		return soliciteFb;
	}

	public int getSoliciteUses() {
		return soliciteUses;
	}

	public int getTeamValue() {
		return teamValue;
	}
}
