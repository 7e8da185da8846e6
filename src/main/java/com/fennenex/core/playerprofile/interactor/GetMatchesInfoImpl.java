/*
 * Fetches a player's match stats from the Players/getPlayerInfo endpoint. execute stores the
 * request in fields and hands this object to threadExecutor, whose run sends the request, parses
 * the reply and posts the result through mainThread. Server error replies and any exception go to
 * notifyOnConnectionError instead.
 */
package com.fennenex.core.playerprofile.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.playerprofile.model.MatchesInfoParser;
import com.fennenex.data.Data;
import com.fennenex.data.matchesinfo.MatchesInfo;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetMatchesInfoImpl extends InteractorImpl implements
		GetMatchesInfo {
	private GetMatchesInfo.Callback callback;
	private int playerId;
	private int planetId;
	private long lastUpdate;
	
	@Override
	public void execute(int id, int idPlanet, long lastUpdated, GetMatchesInfo.Callback callback) {
		// The request data lives in fields that run reads later, so a second execute on the same
		// instance before run overwrites the first request.
		this.playerId = id;
		this.planetId = idPlanet;
		this.lastUpdate = lastUpdated;
		super.callback = callback;
		this.callback = callback;
		
		threadExecutor.run(this);
	}

	@Override
	public void run() {
		try {
			Map<String,String> params = new HashMap<String, String>();
			// Values are sent as decimal strings; for example, player 42 becomes "42".
			params.put("id", "" + playerId);
			params.put("id_planet", "" + planetId);
			params.put("last_updated", "" + lastUpdate);
			
			String result = Connect.getInstance().execute("Players/getPlayerInfo", params);
			// The raw reply goes to updateData before any error check or parsing.
			updateData(result);
			
			JSONObject json = new JSONObject(result);
			if(!ErrorManager.isError(json)){
				MatchesInfoParser parser = new MatchesInfoParser(json);
				MatchesInfo matchesInfo = parser.obtainMatchesInfo();
			
				notifyOnGetMatchesSuccess(matchesInfo);
			}else{
				Data data = Data.getInstance(json);
				// Error replies carry their text under "mensaje", which becomes the error message.
				String errorMessage = data.getString("mensaje").toString();
				notifyOnConnectionError(errorMessage);
			}
		} catch (Exception e) {
			notifyOnConnectionError(e.getMessage());
		} 
	}

	private void notifyOnGetMatchesSuccess(final MatchesInfo matchesInfo) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onGetMatchesInfo(playerId, matchesInfo);
			}
		});
	}

}
