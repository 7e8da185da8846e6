/*
 * Holds one side of a playoff matchup: a team id and how many matches that team has won, each
 * filled from the JSON key named in its annotation.
 */
package com.fennenex.core.franchisebattle.standings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayoffFranchise implements Serializable
{
	private static final long serialVersionUID = -777082698008914016L;

	@Expose
	@SerializedName("id_equipo")
	private int teamId;

	@Expose
	@SerializedName("ganados")
	private int wonMatches;

	public int getTeamId()
	{
		return teamId;
	}

	public int getWonMatches()
	{
		return wonMatches;
	}
}
