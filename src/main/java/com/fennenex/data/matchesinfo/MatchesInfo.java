/*
 * Holds a JSON object of matches information plus a last-update time that starts at 0; hasInfo is
 * true only for a non-null object with at least one key.
 */
package com.fennenex.data.matchesinfo;

import org.json.JSONObject;

public class MatchesInfo {
    private long lastUpdate = 0;
    private JSONObject matchesInfo = new JSONObject();

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public JSONObject getMatchesInfo() {
        return matchesInfo;
    }

    /**
     * Accepts null, after which hasInfo reports false.
     */
    public void setMatchesInfo(JSONObject matchesInfo) {
        this.matchesInfo = matchesInfo;
    }

    public boolean hasInfo(){
        return matchesInfo != null && matchesInfo.length() > 0;
    }
}
