/*
 * Pairs the home and away PlayoffFranchise sides of one playoff matchup. Each side is read from
 * the JSON key its annotation names, so a side can be null when that key is absent.
 */
package com.fennenex.core.franchisebattle.standings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayoffMatch implements Serializable
{
	private static final long serialVersionUID = 6107736795760191382L;

	@Expose
	@SerializedName("visitante")
	private PlayoffFranchise awayFranchise;

	@Expose
	@SerializedName("local")
	private PlayoffFranchise homeFranchise;

	public PlayoffFranchise getHomeFranchise()
	{
		return homeFranchise;
	}

	public PlayoffFranchise getAwayFranchise()
	{
		return awayFranchise;
	}
}
