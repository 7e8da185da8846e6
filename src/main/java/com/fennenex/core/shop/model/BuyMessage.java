/*
 * Builds a read-only title, text and image url from a JSON object through Data.
 */
package com.fennenex.core.shop.model;

import com.fennenex.data.Data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Message the server attaches to a reply after a purchase ("usuario.mensaje" or "Shop.mensaje"),
 * shown in the buy dialog.
 */
public class BuyMessage implements Serializable {

    private static final long serialVersionUID = 2281913046502631457L;

    /**
     * These defaults hold only for an instance that newInstance has not filled.
     */
    private String title = "";
    private String message = "";
    private String imageUrl = "";

    public static BuyMessage newInstance(JSONObject json) {
        BuyMessage buyMessage = new BuyMessage();
        // Each field wraps json through Data.getInstance separately and turns the returned value
        // into a String with toString.
        buyMessage.title = Data.getInstance(json).getString("titulo").toString();
        buyMessage.message = Data.getInstance(json).getString("texto").toString();
        buyMessage.imageUrl = Data.getInstance(json).getString("imagen").toString();
        return buyMessage;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
