/*
 * Turns a getPlayerInfo reply into MatchesInfo. The "Players" object supplies the update time and
 * a "matchesInfo" string that holds nested JSON.
 */
package com.fennenex.core.playerprofile.model;

import com.fennenex.data.Data;
import com.fennenex.data.matchesinfo.MatchesInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchesInfoParser {
	private JSONObject jMatchesInfo;
	
	public MatchesInfoParser(JSONObject response) {
		Data data = Data.getInstance(response);
		jMatchesInfo = data.getJSONObject("Players")
									.toJSONObject();
	}

	public MatchesInfo obtainMatchesInfo() {
		MatchesInfo matchesInfo = new MatchesInfo();
		Data data = Data.getInstance(jMatchesInfo);
		long lastUpdated = data.getLong("updatedAt").toLong();
		matchesInfo.setLastUpdate(lastUpdated);
		
		try {
			// matchesInfo arrives as JSON text, so it is parsed a second time. On failure the
			// stack trace is printed and the result keeps only its update time.
			String strStatBars = Data.getInstance(jMatchesInfo).getString("matchesInfo").toString();
			JSONObject jStatBars = new JSONObject(strStatBars);
			matchesInfo.setMatchesInfo(jStatBars);
		} catch (JSONException e) { e.printStackTrace(); }
		
		return matchesInfo;
	}

}
