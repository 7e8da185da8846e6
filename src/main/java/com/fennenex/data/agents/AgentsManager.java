/*
 * Keeps one process-wide map of agents keyed by id and builds the agent list from JSON.
 * Factory.getAgents turns a JSONArray into Agent subclasses chosen by each element's id,
 * loadAgents replaces the map with that list, and getAgent looks agents up, substituting a
 * placeholder with id 0 for unknown ids.
 */
package com.fennenex.data.agents;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class AgentsManager {

    private static AgentsManager INSTANCE;

    private SparseArray<Agent> agents;

    private AgentsManager() {
        agents = new SparseArray<>();
    }

    public static AgentsManager getInstance() {
        if (INSTANCE == null)
            INSTANCE = new AgentsManager();

        return INSTANCE;
    }

    /**
     * Clearing first drops agents absent from the new list; when two elements share an id, the
     * later one wins.
     */
    public void loadAgents(List<Agent> agentsList) {
        agents.clear();

        for (Agent agent : agentsList) {
            agents.put(agent.getId(), agent);
        }
    }

    /**
     * Never returns null; for an unknown id, e.g. 7 when only 1 to 3 are loaded, a new NullAgent
     * with id 0 comes back.
     */
    public Agent getAgent(int id) {
        boolean validPosition = agents.get(id) != null;

        return validPosition ? agents.get(id) : new NullAgent();
    }

    public static class Factory {

        public static List<Agent> getAgents(JSONArray jsonArray) {
            Type listType =
                new TypeToken<List<Agent>>() {}.getType();

            Gson gson = new GsonBuilder()
                .registerTypeAdapter(Agent.class, (JsonDeserializer<Agent>) (json, typeOfT, context) -> {
                    if (json.isJsonObject()) {
                        JsonObject jsonObject = (JsonObject) json;
                        // A plain Gson without the adapter is used here, so deserializing the
                        // subclass does not re-enter this deserializer.
                        Gson currentGson = new Gson();
                        int idAgent = jsonObject.get("id").getAsInt();

                        switch (idAgent) {
                            case 1:
                                return currentGson.fromJson(jsonObject, FirstAgent.class);
                            case 2:
                                return currentGson.fromJson(jsonObject, SecondAgent.class);
                            case 3:
                                return currentGson.fromJson(jsonObject, ThirdAgent.class);
                            // Ids other than 1, 2 and 3, and non-object elements below, become
                            // NullAgent entries in the list.
                            default:
                                return new NullAgent();
                        }
                    }

                    return new NullAgent();
                })
                .create();

            return gson.fromJson(jsonArray.toString(), listType);
        }
    }
}
