package com.fennenex.core.spy.spymain.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * State of spying the next league rival ("League" of the spy replies): what spying costs, how long
 * until the report is ready, what finishing that wait costs, and the report once there is one.
 */
public class SpyData implements Serializable {

    private static final long serialVersionUID = -4127730215902213348L;

    /**
     * True when this round's rival is being (or has been) spied.
     */
    @Expose @SerializedName("iniciado")
    private boolean started;

    /**
     * Seconds left, when received, until the report is ready.
     */
    @Expose @SerializedName("countdown")
    private int countdown;

    @Expose @SerializedName("coste_cash")
    private int cashCost;

    @Expose @SerializedName("coste_escudos")
    private int coinsCost;

    /**
     * Coins that finish the countdown at once.
     */
    @Expose @SerializedName("coste_terminar")
    private int finishCost;

    @Expose @SerializedName("report")
    private Report report;

    /**
     * Local time the countdown was received; not in the JSON. Gson may skip the constructor, so it
     * is also taken lazily.
     */
    private long lastUpdate;

    /**
     * Stamps the time the object is built, which for a reply is about when it was parsed, so the
     * countdown is measured from receipt.
     */
    public SpyData() {
        lastUpdate = System.currentTimeMillis();
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Seconds still to wait, clamped at 0.
     */
    public int getCountdown() {
        // Covers an instance built without the constructor; the first call then becomes the
        // reference point.
        if (lastUpdate == 0) lastUpdate = System.currentTimeMillis();
        // Whole seconds, truncated: after 2,900 ms elapsed is 2, so a countdown of 10 reads 8.
        int elapsed = (int) ((System.currentTimeMillis() - lastUpdate) / 1000);
        // Clamped so callers can test for 0 at the end: a countdown of 10 read after 15 s gives 0,
        // not -5.
        return Math.max(0, countdown - elapsed);
    }

    public int getCashCost() {
        return cashCost;
    }

    public int getCoinsCost() {
        return coinsCost;
    }

    public int getFinishCost() {
        return finishCost;
    }

    public boolean hasReport() {
        return report != null;
    }

    public Report getReport() {
        return report;
    }

    public void setReport(Report report) {
        this.report = report;
    }
}
