/*
 * Turns a free-agents JSON string into a status, a list of auction footballers and a list of feed
 * entries. The constructor parses the string once into rawJsonObject. It then runs three steps in
 * order: status, players, feeds. Subclasses reuse the same object to read extra keys. Players are
 * mapped with Gson, while feed entries and their nested rival are copied by hand, key by key. The
 * presenter reads both lists through the getters after a load, a bid or a purchase.
 */
package com.fennenex.core.freeagents.mvp.model;

import com.fennenex.connect.ServerResponse;
import com.fennenex.data.Data;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.tools.Functions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadFreeAgentsResponse extends ServerResponse {
    private List<Footballer> footballers;
    private List<Feed> feeds;

    /**
     * This field is protected so that subclass constructors, which run after this one, can read
     * more keys from the same parsed object.
     */
    protected JSONObject rawJsonObject;

    public LoadFreeAgentsResponse(String strRawJsonObject) {
        // If the string is not valid JSON, the JSONObject constructor throws and all three parse
        // steps are skipped. Any JSONException raised in a later step stops the remaining steps.
        // Either way the lists not yet built stay null.
        try {
            rawJsonObject = new JSONObject(strRawJsonObject);

            parseStatus();
            parsePlayers();
            parseFeeds();
        } catch (JSONException ex) {
            Functions.myLog("Could not parse signup info.");
        }
    }

    /**
     * Each entry of "FreeAgents"."feed_subastas" becomes a Feed with its own Rival. The list is
     * rebuilt from scratch, so an empty array gives an empty list, not null.
     */
    private void parseFeeds() {
        feeds = new ArrayList<>();
        JSONArray feedsJson = Data.getInstance(rawJsonObject).getJSONObject("FreeAgents")
                .getJSONArray("feed_subastas").toJSONArray();

        for (int i = 0; i < feedsJson.length(); i++) {
            JSONObject jsonObject = Data.getInstance(feedsJson).getJSONObject(i)
                    .toJSONObject();

            Feed feed = new Feed();

            feed.setTimer(Data.getInstance(jsonObject).getInt("timer").toInt());
            // "tipo_jugador" is stored as the feed type. The presenter compares it with 1 to
            // choose between the two news templates.
            feed.setType(Data.getInstance(jsonObject).getInt("tipo_jugador").toInt());
            feed.setAmount(Data.getInstance(jsonObject).getInt("cantidad").toInt());
            feed.setPlayerName(Data.getInstance(jsonObject).getString("nombre_jugador").toString());

            Rival rival = new Rival();
            JSONObject rivalJson = Data.getInstance(jsonObject).getJSONObject("rival").toJSONObject();

            rival.setId(Data.getInstance(rivalJson).getInt("id").toInt());
            rival.setServer(Data.getInstance(rivalJson).getString("server").toString());
            rival.setName(Data.getInstance(rivalJson).getString("nombre").toString());
            rival.setFranchiseId(Data.getInstance(rivalJson).getInt("id_franquicia").toInt());

            feed.setRival(rival);

            feeds.add(feed);
        }
    }

    /**
     * Reads "FreeAgents"."subastas_actuales" and deserializes each element with Gson. An empty
     * array leaves the list empty but non-null.
     */
    private void parsePlayers() {
        JSONArray footballersJSON = Data.getInstance(rawJsonObject).getJSONObject("FreeAgents")
                .getJSONArray("subastas_actuales").toJSONArray();

        footballers = new ArrayList<>();

        Gson gson = new GsonBuilder().create();

        if (footballersJSON.length() > 0) {
            for (int i = 0; i < footballersJSON.length(); i++) {
                Footballer footballer = gson.fromJson(Data.getInstance(footballersJSON)
                        .getJSONObject(i).toJSONObject().toString(), Footballer.class);

                footballers.add(footballer);
            }
        }
    }

    /**
     * The status comes from the top-level "status" key. The presenter handles status 99 separately
     * in onStatusServerError.
     */
    private void parseStatus() {
        setStatus(Data.getInstance(rawJsonObject).getInt("status").toInt());
    }

    public List<Footballer> getFootballers() {
        return footballers;
    }

    public List<Feed> getFeeds() {
        return feeds;
    }
}
