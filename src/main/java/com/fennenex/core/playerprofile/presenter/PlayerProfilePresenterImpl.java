/*
 * Shows a player's stat bars. It uses the local cache when it can; otherwise it fetches the stats
 * through GetMatchesInfo, saves the reply and draws it. initialize must run first, because it
 * builds the cache from the view's context.
 */
package com.fennenex.core.playerprofile.presenter;

import com.fennenex.core.playerprofile.interactor.GetMatchesInfo;
import com.fennenex.core.playerprofile.interactor.GetMatchesInfoImpl;
import com.fennenex.data.matchesinfo.MatchesInfo;
import com.fennenex.db.cachedatabase.PlayerMatchesInfo;
import com.fennenex.db.cachedatabase.PlayerMatchesInfoImpl;
import com.fennenex.presenter.BasePresenterImpl;

import org.json.JSONObject;

public class PlayerProfilePresenterImpl extends BasePresenterImpl implements
		PlayerProfilePresenter, GetMatchesInfo.Callback {
	private PlayerProfileView view;
	private PlayerMatchesInfo playerMatchesInfo;

	
	@Override
	public void initialize() {
		view = (PlayerProfileView) super.view;
		playerMatchesInfo = new PlayerMatchesInfoImpl(view.getCustomContext());
	}
	
	@Override
	public void loadMatchesInfo(int id, int idPlanet) {
		boolean isCached = playerMatchesInfo.isCached(id);
		boolean hasBeenRead = playerMatchesInfo.hasBeenReadInSession(id);
		// The cache is used directly only when the player was already read in this session.
		// Otherwise a fresh request goes out carrying the cached update time.
		if(isCached && hasBeenRead){
			JSONObject jStatBars = playerMatchesInfo.getPlayerMatchesInfo(id);
			view.drawStatBars(jStatBars);			
		}else{
			view.showLoading();
			// Each request gets a new interactor, so loads for different players never share
			// request fields.
			GetMatchesInfo getMatchesInfo = new GetMatchesInfoImpl();
			long lastUpdated = playerMatchesInfo.getLastUpdate(id);
			getMatchesInfo.execute(id, idPlanet, lastUpdated, this);
		}
	}

	@Override
	public void onGetMatchesInfo(int id, MatchesInfo matchesInfo) {
		view.hideLoading();
		
		// Without fresh data from the server, fall back to the cached stats
		if(!matchesInfo.hasInfo()){
			JSONObject jInfoCached = playerMatchesInfo.getPlayerMatchesInfo(id);
			matchesInfo.setMatchesInfo(jInfoCached);
		}
		
		// The result is saved before drawing, so the cache holds exactly what the view shows.
		playerMatchesInfo.savePlayerMatchesInfo(id, matchesInfo);
		
		JSONObject jStatBars = matchesInfo.getMatchesInfo();
		view.drawStatBars(jStatBars);
	}
}
