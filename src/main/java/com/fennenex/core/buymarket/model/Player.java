/*
 * One buy-market entry read by Gson: the footballer under "player", its list of sales, and whether
 * it can still be bought. It is Serializable so it can travel in fragment arguments, and
 * DoUpdatePlayersImpl sets isAvailable to false for players the user has already offered.
 */
package com.fennenex.core.buymarket.model;

import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Player implements Serializable
{
    private static final long serialVersionUID = -1227102806372555253L;

    @SerializedName("available")
    @Expose
    private boolean isAvailable;

    @SerializedName("player")
    @Expose
    private Footballer footballer;

    @Expose
    private List<Sale> sales;

    public boolean isAvailable()
    {
        return isAvailable;
    }

    public void setAvailable(boolean isAvailable)
    {
        this.isAvailable = isAvailable;
    }


    public Footballer getFootballer()
    {
        return footballer;
    }

    public List<Sale> getSales()
    {
        return sales;
    }

    public void setSales(List<Sale> sales)
    {
        this.sales = sales;
    }
}
