/*
 * One manager listed against an offer, read by Gson from the keys "id", "nombre" and "oferta". It
 * exposes read-only getters.
 */
package com.fennenex.core.buymarket.myoffers.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Manager implements Serializable {

    private static final long serialVersionUID = 1568855740754903364L;

    @Expose
    private int id;

    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    @SerializedName("oferta")
    private int offerAmount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOfferAmount() {
        return offerAmount;
    }
}
