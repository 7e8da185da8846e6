/*
 * Wrapper for a response that nests the live match under the "League" key. getLiveMatch returns
 * null if that key is absent.
 */
package com.fennenex.core.livematch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveMatchEntity implements Serializable
{
    private static final long serialVersionUID = -965382346518047461L;

    @Expose
    @SerializedName("League")
    private LiveMatch liveMatch;

    public LiveMatch getLiveMatch() {
        return liveMatch;
    }
}
