/*
 * Sale status of an offer. Gson maps the strings "-1" to "2" to constants by their SerializedName,
 * and getSellType maps an int id the same way.
 */
package com.fennenex.core.buymarket.myoffers.model;

import com.google.gson.annotations.SerializedName;

public enum SellType {
    @SerializedName("-1")       UNKNOWN(-1),
    @SerializedName("0")        ON_SALE(0),
    @SerializedName("1")        OBTAIN_PLAYER(1),
    @SerializedName("2")        OBTAIN_CASH(2);

    private final int value;

    SellType(int value) {
        this.value = value;
    }

    /**
     * Linear search over the four constants; any id that is not listed, such as 5, falls back to
     * UNKNOWN.
     */
    public static SellType getSellType(int id) {
        for(SellType tipoVenta : SellType.values())
            if(tipoVenta.getId() == id)
                return tipoVenta;
        return UNKNOWN;
    }

    public int getId() {
        return value;
    }
}
