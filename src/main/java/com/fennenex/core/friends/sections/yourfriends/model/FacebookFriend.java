/*
 * Holds one friend entry that Gson maps from the server's JSON keys named in each SerializedName,
 * and exposes it through read-only getters. toJSONObject writes back a smaller JSON form with only
 * the id, Facebook id, server, pack and tournament fields. toString returns that same text.
 */
package com.fennenex.core.friends.sections.yourfriends.model;

import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookFriend implements Serializable
{
    private final static long serialVersionUID = -7747663387346462406L;

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("id_fb")
    @Expose
    private String facebookId;
    @SerializedName("wins")
    @Expose
    private int wins;
    @SerializedName("losses")
    @Expose
    private int losses;
    @SerializedName("nombre")
    @Expose
    private String name;
    /**
     * Gson fills this nested object from the "transferPlayer" key; toJSONObject does not write it
     * back.
     */
    @SerializedName("transferPlayer")
    @Expose
    private Footballer footballer;
    @SerializedName("id_franquicia")
    @Expose
    private int franchiseId;
    @SerializedName("nivel")
    @Expose
    private int level;
    @SerializedName("id_planet")
    @Expose
    private int planetId;
    /**
     * Kept as the raw string from the server, and passed unchanged when a match against this
     * friend is requested.
     */
    @SerializedName("server")
    @Expose
    private String serverRaw;
    @SerializedName("pack")
    @Expose
    private int pack;
    @SerializedName("torneo")
    @Expose
    private int tournamentId;

    public String getServerRaw()
    {
        return serverRaw;
    }

    public int getPlanetId()
    {
        return planetId;
    }

    public String getFacebookId()
    {
        return facebookId;
    }

    public int getId()
    {
        return id;
    }

    public int getPack()
    {
        return pack;
    }

    public int getFranchiseId()
    {
        return franchiseId;
    }

    public int getWins()
    {
        return wins;
    }

    public int getLosses()
    {
        return losses;
    }

    public String getName()
    {
        return name;
    }

    public Footballer getFootballer()
    {
        return footballer;
    }

    public int getLevel()
    {
        return level;
    }

    @Override
    public String toString()
    {
        return toJSONObject().toString();
    }

    /**
     * The keys mirror the SerializedName keys, so those five fields come out in the same format
     * they came in. On a JSONException the stack trace is printed and the object is returned with
     * whatever keys were put before the failure, so callers never see the exception.
     */
    public JSONObject toJSONObject()
    {
        JSONObject json = new JSONObject();

        try
        {
            json.put("id", id);
            json.put("id_fb", facebookId);
            json.put("server", serverRaw);
            json.put("pack", pack);
            json.put("torneo", tournamentId);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return json;
    }

    public int getTournamentId()
    {
        return tournamentId;
    }
}
