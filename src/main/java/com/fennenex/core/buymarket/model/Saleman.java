package com.fennenex.core.buymarket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The seller of a market sale ("salesman" in the sale's JSON).
 */
public class Saleman implements Serializable
{
    private static final long serialVersionUID = 3954361279834072015L;

    @Expose
    private int id;

    /**
     * Neither field has a setter; only deserialization fills them.
     */
    @SerializedName("nombre")
    @Expose
    private String name;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }
}
