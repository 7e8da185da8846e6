package com.fennenex.core.spy.spymain.model;

import com.fennenex.core.league.league.model.LeagueTactics;
import com.fennenex.data.footballer.Footballer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Spy report on the next league rival: the verdict, its texts, the rival's formation, tactics and
 * best footballers. Java-serialized into the spy cache with its SpyData.
 */
public class Report implements Serializable {

    private static final long serialVersionUID = 2740118529365174003L;

    /**
     * The verdict on the match, from far better to complicated; the wire values are the codes.
     */
    public enum ReportStatus {
        /**
         * Declaration order follows the codes, so ordinal() + 1 equals the wire code: FAR_GREATER
         * is 0 + 1 = 1.
         */
        @SerializedName("1") FAR_GREATER,
        @SerializedName("2") VERY_FAVORITE,
        @SerializedName("3") FAVORITE,
        @SerializedName("4") BE_CAREFUL,
        @SerializedName("5") COULD_WIN,
        @SerializedName("6") RESIST,
        @SerializedName("7") COMPLICATED
    }

    /**
     * With a code outside "1" to "7", Gson leaves this field null.
     */
    @Expose @SerializedName("estado")
    private ReportStatus reportStatus;

    @Expose @SerializedName("titulo")
    private String title;

    @Expose @SerializedName("mensaje")
    private String message;

    /**
     * Seconds since the epoch.
     */
    @Expose @SerializedName("timestamp")
    private long timestamp;

    /**
     * Chance, 0 to 100, of the away side.
     */
    @Expose @SerializedName("probabilidad")
    private int probabilityToWin;

    @Expose @SerializedName("formacion")
    private String formation;

    @Expose @SerializedName("formacion_desc")
    private String formationDescription;

    @Expose @SerializedName("tacticas")
    private LeagueTactics leagueTactics;

    /**
     * An absent key leaves this null, because Gson keeps missing fields at their defaults.
     */
    @Expose @SerializedName("jugadores")
    private List<Footballer> footballers;

    public ReportStatus getReportStatus() {
        return reportStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /**
     * In seconds. Multiply by 1000 before comparing with System.currentTimeMillis(), e.g. 1,000 s
     * is 1,000,000 ms.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public int getProbabilityToWin() {
        return probabilityToWin;
    }

    public String getFormation() {
        return formation;
    }

    public String getFormationDescription() {
        return formationDescription;
    }

    public LeagueTactics getLeagueTactics() {
        return leagueTactics;
    }

    public List<Footballer> getFootballers() {
        return footballers;
    }
}
