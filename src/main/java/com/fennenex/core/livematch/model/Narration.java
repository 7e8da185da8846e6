/*
 * The match commentary split into first-half and second-half message lists, as deserialized by
 * Gson.
 */
package com.fennenex.core.livematch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Narration implements Serializable
{
    private static final long serialVersionUID = 5331631616855213225L;

    /**
     * Gson builds elements of the declared type, so these lists hold plain NarrationMessage
     * objects, never LineUpNarrationMessage. Each list is null if its key is missing.
     */
    @SerializedName("first_half")
    @Expose
    private List<NarrationMessage> firstHalfMessages;

    @SerializedName("second_half")
    @Expose
    private List<NarrationMessage> secondHalfMessages;

    public List<NarrationMessage> getFirstHalfMessages() {
        return firstHalfMessages;
    }

    public List<NarrationMessage> getSecondHalfMessages() {
        return secondHalfMessages;
    }
}
