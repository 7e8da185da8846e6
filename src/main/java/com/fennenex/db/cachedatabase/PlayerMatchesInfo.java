/*
 * Cache of each player's matches info keyed by player id, with its last update time and whether
 * the current ticket stored it.
 */
package com.fennenex.db.cachedatabase;

import com.fennenex.data.matchesinfo.MatchesInfo;

import org.json.JSONObject;

public interface PlayerMatchesInfo extends CacheDatabase {
    void savePlayerMatchesInfo(int playerId, MatchesInfo matchesInfo);

    JSONObject getPlayerMatchesInfo(int playerId);

    boolean hasBeenReadInSession(int playerId);

    long getLastUpdate(int playerId);

    boolean isCached(int playerId);
}
