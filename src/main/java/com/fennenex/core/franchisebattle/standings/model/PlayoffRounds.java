/*
 * Top-level container for playoff data: a String-keyed map of PlayoffRound objects read from the
 * JSON key in its annotation. The map starts empty, and getRounds returns it directly, not a copy.
 */
package com.fennenex.core.franchisebattle.standings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PlayoffRounds implements Serializable
{
	private static final long serialVersionUID = 2880436918973192143L;

	@Expose
	@SerializedName("jornadas_playoff")
	Map<String, PlayoffRound> rounds;

	public PlayoffRounds()
	{
		rounds = new HashMap<>();
	}

	public Map<String, PlayoffRound> getRounds()
	{
		return rounds;
	}
}
