/*
 * Enumerates video locations. Each constant's id equals its Gson serialized name, so the same text
 * serves both JSON and lookups through getVideoLocation.
 */
package com.fennenex.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum VideoLocation {
    
    /**
     * UNKNOWN has no Gson annotations and is returned when a lookup fails.
     */
    UNKNOWN("unknown"),
    @Expose @SerializedName("free_coins") FREE_COINS("free_coins"),
    @Expose @SerializedName("free_coins_home_button") FREE_COINS_HOME_BUTTON("free_coins_home_button"),
    @Expose @SerializedName("daily_bonus") DAILY_BONUS("daily_bonus"),
    @Expose @SerializedName("level_up_player") IMPROVE_PLAYER("level_up_player"),
    @Expose @SerializedName("energy") ENERGY("energy"),
    @Expose @SerializedName("free_energy") FREE_ENERGY("free_energy"),
    @Expose @SerializedName("free_cash") FREE_CASH("free_cash"),
    @Expose @SerializedName("low_energy") LOW_ENERGY("low_energy"),
    @Expose @SerializedName("not_enough_energy") NOT_ENOUGH_ENERGY("not_enough_energy"),
    @Expose @SerializedName("jobs") JOBS("jobs"),
    @Expose @SerializedName("jobs_accel") JOBS_ACCEL("jobs_accel"),
    @Expose @SerializedName("tournaments") TOURNAMENTS("tournaments"),
    @Expose @SerializedName("level_up") LEVEL_UP("level_up"),
    @Expose @SerializedName("matches") MATCHES("matches"),
    @Expose @SerializedName("free_tickets") FREE_TICKETS("free_tickets"),
    @Expose @SerializedName("summer_booster") SUMMER_BOOSTER("summer_booster");

    /**
     * Holds the id given to each constant, which for every annotated constant equals its
     * serialized name.
     */
    private final String value;

    VideoLocation(String string) {
        value = string;
    }

    public String getId() {
        return value;
    }

    /**
     * Scans the values in order with a case-sensitive equals: "jobs_accel" returns JOBS_ACCEL,
     * while null or any unmatched text returns UNKNOWN.
     */
    public static VideoLocation getVideoLocation(String id) {
        for (VideoLocation videoLocation : VideoLocation.values())
            if (videoLocation.getId().equals(id))
                return videoLocation;
        return UNKNOWN;
    }
}
