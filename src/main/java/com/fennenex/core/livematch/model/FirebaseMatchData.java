/*
 * Match status flags read from the Firebase Realtime Database, where each flag is stored as an
 * integer and the processed time as a long. The @PropertyName annotations bind the fields to the
 * database keys, and the boolean getters turn the integers into flags.
 */
package com.fennenex.core.livematch.model;

import com.google.firebase.database.PropertyName;

import java.io.Serializable;

public class FirebaseMatchData implements Serializable
{
    private static final long serialVersionUID = 6626580829675423708L;

    @PropertyName("processed")
    int hasBeenProcessed;

    @PropertyName("is_home_user_connected")
    int isHomeUserConnected;

    @PropertyName("is_away_user_connected")
    int isAwayUserConnected;

    @PropertyName("processed_time")
    long processedTimestamp;

    /**
     * Only the value 1 counts as true. A value of 0, a missing key that leaves the default 0, or
     * any other number reads as false.
     */
    public boolean hasBeenProcessed() { return hasBeenProcessed == 1; }

    /**
     * The setters take the raw integer, so the stored form stays the same as in the database.
     */
    public void setHasBeenProcessed(int hasBeenProcessed) {
        this.hasBeenProcessed = hasBeenProcessed;
    }

    public boolean isHomeUserConnected() { return isHomeUserConnected == 1; }

    public void setHomeUserConnected(int homeUserConnected) {
        isHomeUserConnected = homeUserConnected;
    }

    public boolean isAwayUserConnected() {
        return isAwayUserConnected == 1;
    }

    public void setAwayUserConnected(int awayUserConnected) {
        isAwayUserConnected = awayUserConnected;
    }

    public long getProcessedTimestamp() {
        return processedTimestamp;
    }

    public void setProcessedTimestamp(long processedTimestamp) {
        this.processedTimestamp = processedTimestamp;
    }
}
