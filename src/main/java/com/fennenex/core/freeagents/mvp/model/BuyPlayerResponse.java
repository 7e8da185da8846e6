/*
 * Parses the reply to a direct purchase. The parent constructor fills the status, the auction
 * players and the feed from rawJsonObject. This subclass then reads the message and the bought
 * player. Unlike the bid reply, both values sit inside the "FreeAgents" object.
 */
package com.fennenex.core.freeagents.mvp.model;

import com.fennenex.data.Data;
import com.fennenex.data.footballer.Footballer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class BuyPlayerResponse extends LoadFreeAgentsResponse {
    private Footballer footballer;

    public BuyPlayerResponse(String strRawJsonObject) {
        super(strRawJsonObject);
        parseMessage();
        parseBoughtPlayer();
    }

    private void parseMessage() {
        setMessage(Data.getInstance(rawJsonObject).getJSONObject("FreeAgents").
                getString("mensaje").toString());
    }

    /**
     * Gson maps the "jugador" object onto Footballer by matching field names, so the fields of
     * Footballer decide which JSON keys are kept.
     */
    private void parseBoughtPlayer() {
        JSONObject footballerJSON = Data.getInstance(rawJsonObject).getJSONObject("FreeAgents").
                getJSONObject("jugador").toJSONObject();
        Gson gson = new GsonBuilder().create();
        footballer = gson.fromJson(footballerJSON.toString(), Footballer.class);
    }

    public Footballer getFootballer() {
        return footballer;
    }
}
