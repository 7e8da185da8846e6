/*
 * Keeps two JSON payloads, a current one and a last one, on one lazily created shared instance.
 */
package com.fennenex.lib.core;

import org.json.JSONObject;

public class GameCore {

    private static GameCore instance;

    public JSONObject receivedData;
    public JSONObject lastReceivedData;

    protected GameCore() {}

    public static GameCore getInstance() {
        if (instance == null) {
            instance = new GameCore();
        }
        return instance;
    }

    public JSONObject getData() {
        return receivedData;
    }

    /**
     * Replacing the current payload leaves lastReceivedData untouched; setLastData must be called
     * to update it.
     */
    public void setData(JSONObject data) {
        this.receivedData = data;
    }

    public void setLastData(JSONObject data) {
        this.lastReceivedData = data;
    }

    public JSONObject getLastData() {
        return lastReceivedData;
    }
}
