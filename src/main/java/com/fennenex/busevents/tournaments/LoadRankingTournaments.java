/*
 * Carries two org.json JSONObject references, one for tournaments and one for rewards. Both are
 * set together in the constructor and returned as the same objects.
 */
package com.fennenex.busevents.tournaments;

import org.json.JSONObject;

public class LoadRankingTournaments
{
	/**
	 * Not copied, so changes to the JSON made by either side after sending are visible to the
	 * other.
	 */
	private JSONObject tournamentJson;
	private JSONObject rewardJson;
	
	public LoadRankingTournaments(JSONObject tournamentJson, JSONObject rewardJson)
	{
		this.tournamentJson = tournamentJson;
		this.rewardJson 	= rewardJson;
	}
	public JSONObject getTournamentJson()
	{
		return tournamentJson;
	}
	public JSONObject getRewardJson()
	{
		return rewardJson;
	}
}
