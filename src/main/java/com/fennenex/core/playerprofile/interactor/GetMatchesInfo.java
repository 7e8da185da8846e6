/*
 * Interactor contract that fetches a player's match stats by player id, planet id and last-update
 * time, and reports them through Callback.
 */
package com.fennenex.core.playerprofile.interactor;

import com.fennenex.data.matchesinfo.MatchesInfo;
import com.fennenex.executor.Interactor;

public interface GetMatchesInfo extends Interactor {
	interface Callback extends Interactor.Callback {
		void onGetMatchesInfo(int playerId, MatchesInfo matchesInfo);
	}
	
	void execute(int id, int idPlanet, long lastUpdated, Callback callback);
}
