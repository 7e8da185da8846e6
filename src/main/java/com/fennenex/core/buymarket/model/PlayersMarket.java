package com.fennenex.core.buymarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the buy market ("PlayersMarket" of PlayersMarket/getBuyData): the players on sale,
 * the market settings and how many offers the user has made.
 */
public class PlayersMarket implements Serializable
{
    private static final long serialVersionUID = 7725385114027430129L;

    @SerializedName("players")
    @Expose
    private List<Player> players = new ArrayList<>();

    @SerializedName("config")
    @Expose
    private Config config;

    @SerializedName("my_offers_count")
    @Expose
    private int myOffersCount;

    public List<Player> getPlayers()
    {
        return players;
    }

    public void setPlayers(List<Player> players)
    {
        this.players = players;
    }

    public Config getConfig()
    {
        return config;
    }

    public int getMyOffersCount()
    {
        return myOffersCount;
    }

    public void setMyOffersCount(int myOffersCount)
    {
        this.myOffersCount = myOffersCount;
    }
}
