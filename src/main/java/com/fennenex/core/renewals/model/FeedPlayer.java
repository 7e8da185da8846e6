/*
 * A renewal feed entry that Gson maps from JSON keys to the player id, player name and days left.
 * Only the getters expose it, and it is Serializable.
 */
package com.fennenex.core.renewals.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedPlayer implements Serializable {
    private static final long serialVersionUID = 3525595668710391814L;

    @SerializedName("id_player")
    @Expose
    private int id;
    @SerializedName("nombre_jugador")
    @Expose
    private String name;
    @SerializedName("dias_restantes")
    @Expose
    private int daysLeft;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDaysLeft() {
        return daysLeft;
    }
}
