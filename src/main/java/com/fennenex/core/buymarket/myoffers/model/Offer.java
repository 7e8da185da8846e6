/*
 * A footballer on the market together with the data for the player's offer on it: sale id, status,
 * amounts, best managers, slot and a countdown. Gson fills the annotated fields from the server
 * reply. The countdown is stored as a number of seconds at parse time, and getOfferCountdown
 * subtracts the time that has passed since the instance was built. So the value shrinks as the
 * screen stays open, without a new request.
 */
package com.fennenex.core.buymarket.myoffers.model;

import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Offer extends Footballer implements Serializable {
    private static final long serialVersionUID = 7180177454535463530L;

    @Expose
    @SerializedName("auctions_count")
    private int auctionsCount;

    @Expose
    @SerializedName("countdown_venta")
    private int offerCountdown;

    @Expose
    @SerializedName("on_sale_id")
    private int saleId;

    @Expose
    @SerializedName("selling_status")
    private SellType sellType;

    @Expose
    @SerializedName("offer_amount")
    private int offerAmount;

    @Expose
    @SerializedName("list_best_managers")
    private List<Manager> bestManagers;

    @Expose
    @SerializedName("posicion_venta")
    private int slot;

    @Expose
    @SerializedName("soldout_amount")
    private int soldoutAmount;

    /**
     * Not annotated, so Gson does not set it; it keeps the time at which the instance was built.
     */
    private long lastOfferUpdate = System.currentTimeMillis();

    public int getAuctionsCount() {
        return auctionsCount;
    }

    public int getOfferCountdown() {
        // Integer division drops partial seconds: with offerCountdown 120 and 45500 ms elapsed,
        // secondsPast is 45 and the result is 75.
        int secondsPast = (int)((System.currentTimeMillis() - lastOfferUpdate) / 1000);
        int seconds = offerCountdown - secondsPast;

        // Clamped at zero, so after 130 seconds the same offer returns 0 and never a negative
        // number.
        if(seconds <= 0)
            seconds = 0;

        return seconds;
    }

    public int getSaleId() {
        return saleId;
    }

    public SellType getSellType() {
        return sellType;
    }

    public int getOfferAmount() {
        return offerAmount;
    }

    public List<Manager> getBestManagers() {
        return bestManagers;
    }

    public int getSlot() {
        return slot;
    }

    public int getSoldoutAmount() {
        return soldoutAmount;
    }
}
