/*
 * One sale offer for a player, parsed by Gson, which also records when it was built so that its
 * cooldown can count down locally without asking the server again.
 */
package com.fennenex.core.buymarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sale implements Serializable
{
    private static final long serialVersionUID = -6641745305599560828L;

    /**
     * Set only in the constructor, which Gson calls when parsing, so it marks when the response
     * was read and is the reference point for getCooldown.
     */
    private long lastUpdate;

    @Expose
    private int id;

    @SerializedName("id_usuario")
    @Expose
    private int userId;

    @SerializedName("id_jugador")
    @Expose
    private int playerId;

    @Expose
    private int cooldown;

    @Expose
    private int count;

    @SerializedName("salesman")
    @Expose
    private Saleman saleman;

    @SerializedName("coste_inicial")
    @Expose
    private int value;

    @SerializedName("nivel")
    @Expose
    private int level;

    public Sale()
    {
        this.lastUpdate = System.currentTimeMillis();
    }

    public int getId()
    {
        return id;
    }

    public int getUserId()
    {
        return userId;
    }

    public int getPlayerId()
    {
        return playerId;
    }

    /**
     * Returns the remaining seconds, not the raw server value: with cooldown 120 and 45.7 s
     * elapsed, the truncated 45 gives 75, and once more than 120 s have passed it stays at 0.
     */
    public int getCooldown()
    {
        int seconds = (int) ((System.currentTimeMillis() - lastUpdate) / 1000);
        seconds = cooldown - seconds;
        return seconds <= 0 ? 0 : seconds;
    }

    public int getCount()
    {
        return count;
    }

    public Saleman getSaleman()
    {
        return saleman;
    }

    public int getValue()
    {
        return value;
    }

    public int getLevel()
    {
        return level;
    }
}
