/*
 * One ranking snapshot parsed from the Ranking object of the server reply: global, country and
 * planet boards plus a countdown in seconds. The countdown is kept as received and reduced on each
 * read by the time since this object was constructed.
 */
package com.fennenex.core.ranking.main.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RankingData implements Serializable {

    private static final long serialVersionUID = 3635511257585764131L;

    @SerializedName("global")
    @Expose
    private RankingType globalRanking;
    @SerializedName("pais")
    @Expose
    private RankingType countryRanking;
    @SerializedName("planeta")
    @Expose
    private RankingType planetRanking;
    @SerializedName("countdown")
    @Expose
    private long countdown;

    /**
     * Not read from JSON; Gson's use of the no-arg constructor sets it to parse time, and Java
     * serialization keeps it, so a restored copy counts from the original time.
     */
    private long lastUpdate;

    public RankingData() {
        this.lastUpdate = System.currentTimeMillis();
    }

    public RankingType getGlobalRanking() {
        return globalRanking;
    }

    public RankingType getCountryRanking() {
        return countryRanking;
    }

    public RankingType getPlanetRanking() {
        return planetRanking;
    }

    public int getCountdown() {
        // Example: countdown 120 read 45.9 s after construction gives elapsed 45 after truncation,
        // so 75; after 121 s the result clamps to 0.
        long timeAfterLastUpdate = ((System.currentTimeMillis() - lastUpdate) / 1000);
        int countdown = (int) (this.countdown - timeAfterLastUpdate);
        return countdown <= 0 ? 0 : countdown;
    }

}
